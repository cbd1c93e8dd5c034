/*
 * Holds a JSON value built up one character at a time and writes it out exactly as collected, with
 * no quotes or escaping, in the same layout as the other JSON values.
 */
package com.ibm.upg.json;

import com.ibm.upg.utils.Copyright;

import java.io.PrintStream;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class JSONPrimitive extends JSONValue
{
  private StringBuilder builder_ = new StringBuilder();
  
  public void append(char c)
  {
    builder_.append(c);
  }
  
  @Override
  protected void append(StringBuilder builder, int indent, boolean showTabs, boolean follow_comma)
  {
    boolean isSingleLine = isSingleLine();
    // Indents only in multi-line layout when the caller asks for tabs; JSONObject passes false for
    // its values because the key is already written on that line.
    if (!isSingleLine && showTabs) tab(builder, indent);
    builder.append(builder_.toString());
    if (follow_comma)builder.append(',');
    // A space always follows the value, after the comma when there is one.
    builder.append(' ');
    if (!isSingleLine) builder.append('\n');
  }
  
  @Override
  protected void stream(PrintStream out, int indent, boolean showTabs, boolean comma)
  {
    boolean isSingleLine = isSingleLine();
    
    if (!isSingleLine && showTabs) tab(out, indent);
    
    out.print(builder_.toString());
    
    if (comma) out.print(',');
    
    out.print(' ');
    if (!isSingleLine) out.println();
  }
  
  @Override
  public String toString()
  {
    // Returns the collected text unchanged.
    return builder_.toString();
  }
}
