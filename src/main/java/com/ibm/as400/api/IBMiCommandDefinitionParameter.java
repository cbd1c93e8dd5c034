package com.ibm.as400.api;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users " +
    "restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class IBMiCommandDefinitionParameter implements Comparable<IBMiCommandDefinitionParameter> {

  private String defaultvalue = null;
  private String keyword;
  private int length = -1;
  private int position = -1;
  private String prompttext = "";
  private String valuetype;


  public IBMiCommandDefinitionParameter(Node parameter) {

    NamedNodeMap attrmap = parameter.getAttributes();
    int numberofattributes = attrmap.getLength();

    for (int i = 0; i < numberofattributes; ++i) {

      Attr attr = (Attr) attrmap.item(i);
      String name = attr.getName().toUpperCase();
      String value = attr.getValue();

      switch (name) {
        case "ALWUNPRT": //  Allow 'unprintable' characters in character values.
          break;
        case "ALWVAR":
          break;
        case "CASE":
          break;
        case "CCSID":
          break;
        case "CHOICE": //  Text describing allowed values of the parameter when promptable.
          break;
        case "CHOICEMSGID":

        case "CHOICEPGM": //  Name of program to retrieve allowed values for prompting.

        case "CHOICELIB": //  Library of program to retrieve allowed values for prompting.

        case "CONSTANT":
          break;
        case "DFT": //  Default value to use if command/parameter is promptable but user does not modify value.
          this.defaultvalue = value;
          break;
        case "DSPINPUT":
          break;
        case "EXPR":
          break;
        case "FULL":
          break;
        case "INLPMTLEN":
          break;
        case "ISDTAARA":
          break;
        case "ISFILE":
          break;
        case "ISPGM":
          break;
        case "KEYPARM":
          break;
        case "KWD": //  Name of the keyword of the parameter.
          this.keyword = value;
          break;
        case "LEN": //  Command parameter length
          this.length = toInt(value, -1);
          break;
        case "LISTDSPL":
          break;
        case "MAX":
          break;
        case "MIN":
          break;
        case "PASSATR":
          break;
        case "PASSVAL":
          break;
        case "POSNBR": //  Position number or relative position of this parameter within main list of parameters.
          this.position = toInt(value, -1);
          break;
        case "PMTCTL": //  Name of keyword controlling/enabling prompting for parameter.
          break;
        case "PMTCTLPGM": //  Name of program to determine if parameter should be prompted.

        case "PMTCTLLIB": //  Library of program to determine if parameter should be prompted.
          break;

        case "PROMPT": //  Prompt text for parameter.
          this.prompttext = value;
          break;

        case "PROMPTMSGID":
          break;

        case "RANGEMAXKWD":
          break;

        case "RANGEMAXVAL":
          break;

        case "RANGEMINKWD":
          break;

        case "RANGEMINVAL":
          break;

        case "REL":
          break;
        case "RELKWD":
          break;
        case "RELVAL":
          break;
        case "RSTD":
          break;
        case "RTNVAL":
          break;

        case "TYPE": //  Type of command parameter.
          this.valuetype = value;
          break;

        case "VARY":
          break;
        default:
          System.out.println("Unhandled Parameter Attribute: " + name + " - '" + value + "'");
      }
    }

    NodeList childlist = parameter.getChildNodes();
    int numberofchildren = childlist.getLength();

    if (numberofchildren == 0)
      return;

    for (int i = 0; i < numberofchildren; ++i)
      handleNode(childlist.item(i));
  }


  @Override
  public int compareTo(IBMiCommandDefinitionParameter otherparm) {

    // If parameters are ordered/positional, sort them accordingly. Otherwise sort by keyword.

    if ((this.position > 0) && (otherparm.position > 0))
      return Integer.compare(this.position, otherparm.position);

    return this.keyword.compareTo(otherparm.keyword);
  }


  public String getDefaultValue() {
    return this.defaultvalue;
  }


  public String getKeyword() {
    return this.keyword;
  }


  public int getLength() {
    return this.length;
  }


  public int getPosition() {
    return this.position;
  }


  public String getPromptText() {
    return this.prompttext;
  }


  public String getValueType() {
    return this.valuetype;
  }


  private void handleNode(Node node) {

    switch (node.getNodeName().toUpperCase()) {
      case "ELEM":
        break;
      case "QUAL":
        break;
      case "SNGVAL":
        break;
      case "SPCVAL":
        break;
      case "VALUES":
        break;
      case "DEP":
        break;
      case "PMTCTL":
        break;
      case "CHOICEPGMTEXT":
        break;
      case "CHOICEPGMVALUES":
        break;
      default:
        System.out.println("Unhandled Parameter Node: " + node.getNodeName());
    }
  }


  private int toInt(String string, int defaultvalue) {

    if (string == null)
      return defaultvalue;

    try {
      return Integer.parseInt(string);
    }
    catch (Exception e) {
      return defaultvalue;
    }
  }


  @Override
  public String toString() {

    String dft = (this.defaultvalue == null) ? "[none]" : this.defaultvalue;
    return String.format("%2d | %-10s | %-10s | DFT=%-10s | %s", position, keyword, valuetype, dft, prompttext);
  }
}
