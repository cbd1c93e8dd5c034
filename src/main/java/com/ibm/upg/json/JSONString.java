/*
 * Holds a JSON string value in raw form and writes it in quotes, with backslash, double quote and
 * newline escaped; toString returns the raw text.
 */
package com.ibm.upg.json;

import com.ibm.upg.utils.Copyright;

import java.io.PrintStream;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class JSONString extends JSONValue
{
  private StringBuilder rawvalue=new StringBuilder();

  public JSONString(String value)   {   rawvalue.append(value);   }
  public JSONString()   {}

  public void append(char curchar)    {   rawvalue.append(curchar);   }

  @Override
  protected void append(StringBuilder builder, int indent, boolean showTabs, boolean follow_comma)
  {
    boolean isSingleLine = isSingleLine();
    
    if (!isSingleLine && showTabs) tab(builder, indent);
    // Escaping happens on each write, so the stored text stays raw.
    final String value = escapeJSONString(rawvalue.toString());
    builder.append(String.format("\"%s\"", value));
    
    if (follow_comma) builder.append(',');
    
    builder.append(' ');
    if (!isSingleLine) builder.append('\n');
  }
 
  private static String escapeJSONString(String rawString)
  {
    if (rawString == null) return rawString;
    // Backslashes are doubled first, so the backslashes added for quotes and newlines are not
    // doubled again; raw a"b\ is written as a\"b\\.
    return rawString.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
  }

  @Override
  protected void stream(PrintStream out, int indent, boolean showTabs, boolean comma)
  {
    boolean isSingleLine = isSingleLine();
    
    if (!isSingleLine && showTabs) tab(out, indent);
    
    final String value = escapeJSONString(rawvalue.toString());
    // Uses the same quoting and escaping as append, printed straight to the stream.
    out.print(String.format("\"%s\"", value));
    
    if (comma) out.print(',');
    
    out.print(' ');
    if (!isSingleLine) out.println();
  }
  
  @Override
  public String toString()
  {
    // Raw, unescaped text without the surrounding quotes.
    return rawvalue.toString();   
  }
}
