package com.ibm.upg.json;

import com.ibm.upg.utils.Copyright;
import com.ibm.upg.utils.EnhancedList;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class JSONParser
{
  /**
   * Key for the next object value; it is the most recent string read while no value was expected.
   */
  private JSONString currentkey=new JSONString();
  private JSONPrimitive currentprimitive=new JSONPrimitive();
  private JSONString currentstring=new JSONString();
  /**
   * Container currently receiving values; null before the first structure opens and after a
   * top-level one closes.
   */
  private JSONValue currentstructure=null;
  private boolean expectvalue=false;
  /**
   * Enclosing containers of currentstructure, innermost last, so closing a bracket pops the parent
   * back.
   */
  private EnhancedList<JSONValue> hierarchy=new EnhancedList<JSONValue>();
  private boolean instring=false;
  private boolean lastwasescape=false;
  /**
   * True while an unquoted array element is being gathered, so further characters extend it
   * instead of starting a new element.
   */
  private boolean primitiveinarray=false;
  private int unicoderemaining=0;
  private int unicodevalue=0;
  private EnhancedList<JSONObject> objectlist=new EnhancedList<JSONObject>();
  private boolean warning=false;

  public EnhancedList<JSONObject> getObjects()
  {
    return objectlist;
  }
  
  public void parseLine(String curline)
  {
    if (curline==null) return;

    char [] chars=curline.toCharArray();
    
    for (char curchar : chars)
    {
      // Inside quotes every character, including spaces, braces, colons and commas, goes to the
      // string handler.
      if (instring) 
      {
        handleStringChar(curchar);
        continue;
      }
      
      switch (curchar)
      {
        // Only the space character is skipped here; any other character not listed falls to the
        // default branch.
        case ' ':   break;
        case '\"':  createNewString();                        break;
        case ':':   endKey();                                 break;
        case ',':   nextValue();                              break;
        case '{':   setCurrentObject(new JSONObject());       break;
        case '}':   endObject();                              break;
        case '[':   setCurrentObject(new JSONArray());        break;
        case ']':   endArray();                               break;
        default:    handleOtherCharacter(curchar);            break;
      }
    }
  }

  private boolean addValueToCurrent(JSONValue value)
  {
    if (currentstructure==null) return warning("Malformed JSON: Value received with no object defined");
    if (currentkey==null) return warning("Malformed JSON: Value received with no key defined.");
    ((JSONObject)currentstructure).putValue(currentkey.toString(), value);
    return true;
  }

  private void createNewString()
  {
    currentstring=new JSONString();
    instring=true;
    // The string is attached before its characters are read: after a colon it becomes the key's
    // value, inside an array it becomes the next element, and otherwise it becomes the next key.
    if (expectvalue) addValueToCurrent(currentstring);
    else if (currentstructure instanceof JSONArray) ((JSONArray)currentstructure).addValue(currentstring);
    else currentkey=currentstring;
    expectvalue=false;
  }

  private void endKey()
  {
    expectvalue=true;
  }

  private void endArray()
  {
    if (!(currentstructure instanceof JSONArray)) ;
    // Closing returns to the enclosing container, or to none at top level.
    moveToPreviousStructure();
  }

  private void endObject()
  {
    if (!(currentstructure instanceof JSONObject)) ;
    moveToPreviousStructure();
  }

  private void endString()
  {
    instring=false;
    currentstring=new JSONString();
  }

  private void nextValue()
  {
    // A comma ends the current element, so the next unquoted characters start a new primitive
    // instead of extending this one.
    expectvalue=false;
    primitiveinarray=false;
    currentprimitive=new JSONPrimitive();
  }

  private void handleOtherCharacter(char curchar)
  {
    // Example: for "a":12 the 1 arrives with expectvalue set, so a primitive is created and
    // attached under key a; expectvalue is then cleared, so the 2 is appended to the same
    // primitive.
    if (expectvalue)
    {
      currentprimitive=new JSONPrimitive();
      addValueToCurrent(currentprimitive);
    }
    else if (currentstructure instanceof JSONArray && !primitiveinarray)
    {
      currentprimitive=new JSONPrimitive();
      ((JSONArray)currentstructure).addValue(currentprimitive);
      primitiveinarray=true;
    }
    
    currentprimitive.append(curchar);
    expectvalue=false;
  }

  private void handleEscapeChar(char curchar)
  {
    switch (curchar)
    {
      case '\"':  currentstring.append('\"');           break;
      case '\\':  currentstring.append('\\');           break;
      case 'n':   currentstring.append((char)10);       break;
      case '/':   currentstring.append('/');            break;
      case 't':   currentstring.append((char)9);        break;
      case 'r':   currentstring.append((char)13);       break;
      case 'u':   unicoderemaining=4; unicodevalue=0;   break;
      default:                                          break;
    }
    lastwasescape=false;
  }

  private void handleStringChar(char curchar)
  {
    if (unicoderemaining>0) handleUnicodeChar(curchar);
    else if (lastwasescape) handleEscapeChar(curchar);
    else if (curchar=='\\') lastwasescape=true;
    else if (curchar=='\"') endString();
    else currentstring.append(curchar);
  }

  private void handleUnicodeChar(char curchar)
  {
    unicodevalue=unicodevalue*16+Character.digit(curchar,16);
    unicoderemaining--;
    if (unicoderemaining==0) currentstring.append((char)unicodevalue);
  }

  /** 
   * Subfunction to move from the current structure to the previous one.
   */
  private void moveToPreviousStructure()
  {
    int hlevel=hierarchy.size();
    if (hlevel>0) currentstructure=hierarchy.remove(hlevel-1);
    else currentstructure=null;
  }

  /** 
   * Subfunction to set the current structure object.
   */
  private void setCurrentObject(JSONObject newobj)
  {
    // If we have a hierarchy, push the current to the hierarchy.
    if (currentstructure!=null)
    {
      // The parent is pushed so the matching close bracket can restore it; an array parent also
      // receives the new container as its next element.
      hierarchy.add(currentstructure);
      if (currentstructure instanceof JSONArray) ((JSONArray)currentstructure).addValue(newobj);
    }
    else objectlist.add(newobj);
    // After a colon the new container becomes the current key's value in the parent, which is
    // still currentstructure at this point.
    if (expectvalue) addValueToCurrent(newobj);
    primitiveinarray=false;
    currentstructure=newobj;
    expectvalue=false;
  }

  /** 
   * Local function to record that a warning occurred and return false.
   */
  private boolean warning(String message)
  {
    // The message text is discarded; the first call sets the flag, and every call returns false so
    // callers can return its result directly.
    if (warning) return false;
    warning=true;
    return false;
  }
}
