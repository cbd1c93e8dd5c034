/*
 * Ordered JSON array node that keeps its elements in a list and renders them either into a
 * StringBuilder or straight to a PrintStream. Both render paths use the same layout. An empty
 * array prints as a bare [] pair. Otherwise the inherited open and close helpers wrap the
 * elements, and each child is rendered at indent plus three with a trailing comma on every element
 * but the last. A child takes the array's single-line setting at the moment it is added.
 */
package com.ibm.upg.json;

import com.ibm.upg.utils.Copyright;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class JSONArray extends JSONObject implements Iterable<JSONValue>
{
  private ArrayList<JSONValue> values_;

  public JSONArray()
  {
    super();
    values_ = new ArrayList<>();
  }
  
  public JSONString addValue(String value)
  {
    // A null string is stored as the literal text [null] rather than skipped, so the element count
    // still grows by one.
    if (value == null) value = "[null]";
    return addValue(new JSONString(value));
  }
  
  public <T extends JSONValue> T addValue(T value)
  {
    // Unlike the String overload, a null value is not stored; it is handed back unchanged.
    if (value == null) return value;
    // The child takes this array's current single-line setting when it is added.
    value.setSingleLine(isSingleLine());
    values_.add(value);
    return value;
  }
  
  protected void append(StringBuilder builder, int indent, boolean showTabs, boolean follow_comma)
  {
    boolean isSingleLine = isSingleLine();
    if (values_.isEmpty())
    {
      if (isSingleLine) builder.append(follow_comma ? "[], " : "[] ");
      else
      {
        if (showTabs) tabAndValue(builder, indent, follow_comma ? "[],\n" : "[]\n");
        else builder.append(follow_comma ? "[],\n" : "[]\n");
      }
      return;
    }
    
    boolean containsSingleLineSubItems = false;
    
    // Only the first element is checked: if it is single-line inside a multi-line array, every
    // element gets its own tabbed line ended by a newline.
    if (!isSingleLine && values_.get(0).isSingleLine()) containsSingleLineSubItems = true;
    
    open(builder, '[', isSingleLine, showTabs, indent);
    
    for (int i = 0; i < values_.size(); ++i)
    {
      // hasMore is false only for the last element, so with three values commas follow elements 0
      // and 1 but not 2.
      boolean hasMore = (i < (values_.size() - 1));
      if (containsSingleLineSubItems) tab(builder, indent+3);
      final int nextIndent = indent+3;
      values_.get(i).append(builder, nextIndent, true, hasMore);
      if (containsSingleLineSubItems) builder.append('\n');
    }
    
    close(builder, ']', isSingleLine, indent, follow_comma);
  }

  public JSONValue get(int i)
  {
    return values_.get(i);
  }

  @Override
  public Iterator<JSONValue> iterator()
  {
    return values_.iterator();
  }
  
  public int size()
  {
    return values_.size();
  }
  
  /**
   * Simply sort the values objects.
   * @param c is the comparator to use for sorting.
   */
  public void sort(Comparator<JSONValue> c)
  {
    // A null comparator leaves the order unchanged rather than sorting by any default.
    if (c != null) values_.sort(c);
  }
  
  @Override
  protected void stream(PrintStream out, int indent, boolean showTabs, boolean comma)
  {
    boolean isSingleLine = isSingleLine();
    
    if (values_.isEmpty())
    {
      if (isSingleLine) out.print(comma ? "[], " : "[] ");
      else
      {
        if (showTabs) tabAndValue(out, indent, comma ? "[]," : "[]", true);
        else out.println(comma ? "[]," : "[]");
      }
      return;
    }
    
    boolean containsSingleLineSubItems = false;
    
    // Same layout decision as append, so the string and stream renderings agree.
    if (!isSingleLine && values_.get(0).isSingleLine()) containsSingleLineSubItems = true;
    
    open(out, '[', isSingleLine, showTabs, indent);
    
    for (int i = 0; i < values_.size(); ++i)
    {
      boolean hasMore = (i < (values_.size() - 1));
      if (containsSingleLineSubItems) tab(out, indent+3);
      
      final int nextIndent = indent+3;
      values_.get(i).stream(out, nextIndent, true, hasMore);
      if (containsSingleLineSubItems) out.println();
    }
    
    close(out, ']', isSingleLine, indent, comma);
  }
}
