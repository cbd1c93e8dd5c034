/*
 * Holds a JSON object as a map from key to value, plus a list of the keys in insertion order. It
 * writes the object as text either into a StringBuilder or to a PrintStream. Both writers walk the
 * keys in that order and write each key in quotes. Each child value then writes itself three
 * columns deeper, with a comma after every value except the last.
 */
package com.ibm.upg.json;

import com.ibm.upg.utils.Copyright;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class JSONObject extends JSONValue
{
  /**
   * The values by key; output order comes from keys_, which holds each key once.
   */
  private HashMap<String, JSONValue> pairs_;
  private ArrayList<String> keys_;

  public JSONObject()
  {
    super();
    pairs_ = new HashMap<>();
    keys_ = new ArrayList<>();
  }
  
  protected void append(StringBuilder builder, int indent, boolean showTabs, boolean follow_comma)
  {
    boolean isSingleLine = isSingleLine();
    if (keys_.isEmpty())
    {
      // An empty object prints as {}, with a trailing comma when the parent has more values after
      // it.
      String value = follow_comma? "{}, " : "{} ";
      if (isSingleLine) builder.append(value);
      else
      {
        if (showTabs) tabAndValue(builder, indent, value + "\n");
        else builder.append(value+"\n");
      }
      return;
    }
    
    open(builder, '{', isSingleLine, showTabs, indent);
    
    for (int i = 0; i < keys_.size(); ++i)
    {
      // True for every key but the last; with keys a and b, a's value gets a comma and b's does
      // not.
      boolean hasMore = (i < (keys_.size() - 1));        
      String key = keys_.get(i);
      String value = String.format("\"%s\": ", key);
      if (isSingleLine) builder.append(value);
      else tabAndValue(builder, indent+3, value);
      
      JSONValue myValue = pairs_.get(key);
      myValue.append(builder, indent+3, false, hasMore);
      
      // A single-line child ends without a newline, so in multi-line layout the newline is added
      // here; multi-line children end their own line.
      if (!isSingleLine && myValue.isSingleLine()) builder.append('\n');
    }
    
    close(builder, '}', isSingleLine, indent, follow_comma);
  }
  
  public boolean containsKey(String key)
  {
    // A null key is never stored by the code shown, so the answer is false without a search.
    if (key == null) return false;
    return keys_.contains(key);
  }
  
  public List<String> getKeys()
  {
    // A read-only view of the keys in insertion order.
    return Collections.unmodifiableList(keys_);
  }
  
  public JSONValue getValue(String key)
  {
    return pairs_.get(key);
  }

  public String getValueAsString(String key)
  {
    JSONValue value = getValue(key);
    // For a JSONString this is the raw text, without quotes or escapes.
    if (value != null) return value.toString();
    return null;
  }

  public <T extends JSONValue> T putValue(String key, T value)
  {
    // A null value is ignored: nothing is stored and null is returned.
    if (value == null) return value;
    // The child takes this object's single-line setting at the moment it is inserted.
    value.setSingleLine(isSingleLine());
    pairs_.put(key, value);
    // Putting an existing key again replaces its value but keeps its first position in the output.
    if (!keys_.contains(key)) keys_.add(key);
    return value;
  }
  
  public JSONString putValue(String key, String value)
  {
    if (value == null) return null;
    return putValue(key, new JSONString(value));
  }

  /**
   * Uses the same layout as append, printed straight to the stream.
   */
  protected void stream(PrintStream out, int indent, boolean showTabs, boolean follow_comma)
  {
    boolean isSingleLine = isSingleLine();
    if (keys_.isEmpty())
    {
      String value = follow_comma? "{}, " : "{} ";
      if (isSingleLine) out.print(value);
      else
      {
        if (showTabs) tabAndValue(out, indent, value, true);
        else out.println(value);
      }
      return;
    }
    
    open(out, '{', isSingleLine, showTabs, indent);
    
    for (int i = 0; i < keys_.size(); ++i)
    {
      boolean hasMore = (i < (keys_.size() - 1));        
      String key = keys_.get(i);
      String value = String.format("\"%s\": ", key);
      if (isSingleLine) out.print(value);
      else tabAndValue(out, indent+3, value, false);
      
      JSONValue myValue = pairs_.get(key);
      myValue.stream(out, indent+3, false, hasMore);
      
      if (!isSingleLine && myValue.isSingleLine()) out.println();
    }
    
    close(out, '}', isSingleLine, indent, follow_comma);
  }
}
