package com.ibm.upg.json;

import com.ibm.upg.utils.Copyright;

import java.io.PrintStream;

/**
 * Base of the JSON values (objects, arrays, strings and primitives).
 * <p>
 * A value writes itself either to a {@link StringBuilder} ({@link #append}) or to a {@link PrintStream} ({@link #stream}), indented by
 * 3 spaces per level, or on one line when the single-line flag is set. {@link #toString()} gives the JSON text of the value
 * (strings and primitives return their raw value instead).
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public abstract class JSONValue
{
  private boolean singleLine_ = false;

  public JSONValue()
  {
    super();
  }

  protected abstract void append(StringBuilder builder, int indent, boolean showTabs, boolean follow_comma);

  protected abstract void stream(PrintStream out, int indent, boolean showTabs, boolean comma);

  public boolean isSingleLine()
  {
    return singleLine_;
  }

  public void setSingleLine(boolean singleLine)
  {
    singleLine_ = singleLine;
  }

  protected void close(StringBuilder builder, char bracket, boolean isSingleLine, int indent, boolean follow_comma)
  {
    if (!isSingleLine) tab(builder, indent);
    builder.append(bracket);
    if (follow_comma) builder.append(',');
    builder.append(isSingleLine ? ' ' : '\n');
  }

  protected void close(PrintStream out, char bracket, boolean isSingleLine, int indent, boolean comma)
  {
    if (!isSingleLine) tab(out, indent);
    out.print(bracket);
    if (comma) out.print(',');
    if (isSingleLine) out.print(' ');
    else out.println();
  }

  protected void open(StringBuilder builder, char bracket, boolean isSingleLine, boolean showTabs, int indent)
  {
    if (!isSingleLine && showTabs) tab(builder, indent);
    builder.append(bracket);
    builder.append(isSingleLine ? ' ' : '\n');
  }

  protected void open(PrintStream out, char bracket, boolean isSingleLine, boolean showTabs, int indent)
  {
    if (!isSingleLine && showTabs) tab(out, indent);
    out.print(bracket);
    if (isSingleLine) out.print(' ');
    else out.println();
  }

  protected void tab(StringBuilder builder, int indent)
  {
    for (int i = 0; i < indent; ++i) builder.append(' ');
  }

  protected void tab(PrintStream out, int indent)
  {
    for (int i = 0; i < indent; ++i) out.print(' ');
  }

  protected void tabAndValue(StringBuilder builder, int indent, String value)
  {
    tab(builder, indent);
    builder.append(value);
  }

  protected void tabAndValue(PrintStream out, int indent, String value, boolean newline)
  {
    tab(out, indent);
    out.print(value);
    if (newline) out.println();
  }

  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    append(builder, 0, true, false);
    return builder.toString();
  }
}
