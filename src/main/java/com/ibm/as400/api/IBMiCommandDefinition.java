package com.ibm.as400.api;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *  The definition of a command, as returned in XML (CCSID 1208) by the Retrieve Command Definition (QCDRCMDD) API.
 *  Each {@code Parm} element of the command becomes an {@link IBMiCommandDefinitionParameter}.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users " +
    "restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class IBMiCommandDefinition {

  private static final int RECEIVER_SIZE = 1_048_576;

  private final String apiformat;
  private String commandlibrary = "";
  private String commandname = "";
  private final ArrayList<IBMiCommandDefinitionParameter> parameters = new ArrayList<>();
  private String prompttext = "";
  private final String xml;


  private IBMiCommandDefinition(APISystem system, byte[] data, int offset, String format) throws Exception {

    if (format == null)
      format = "[null]";

    this.apiformat = format;
    APIStructureReader reader = system.createStructureReader(data, offset);

    switch (format) {
      case "CMDD0100": {
        int size = APIUtilities.checkMinimumAvailableReturned(this, format, reader, 8);

        // Command definition (XML, UTF-8) follows bytes returned and bytes available.
        int length = size - 8;
        while ((length > 0) && (data[offset + 8 + length - 1] == 0))
          --length;
        this.xml = new String(data, offset + 8, length, StandardCharsets.UTF_8);
        parse();
        break;
      }
      default: {
        throw APIUtilities.buildExceptionMRI("EXCEPTION_FORMAT_NOT_KNOWN", this.getClass().getSimpleName(), format);
      }
    }
  }


  private void parse() throws Exception {

    if (this.xml.isEmpty())
      return;

    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    factory.setExpandEntityReferences(false);
    DocumentBuilder builder = factory.newDocumentBuilder();
    Document document = builder.parse(new ByteArrayInputStream(this.xml.getBytes(StandardCharsets.UTF_8)));

    NodeList commands = document.getElementsByTagName("Cmd");
    if (commands.getLength() > 0) {
      Element command = (Element) commands.item(0);
      this.commandname = command.getAttribute("CmdName");
      this.commandlibrary = command.getAttribute("CmdLib");
      this.prompttext = command.getAttribute("Prompt");
    }

    NodeList parms = document.getElementsByTagName("Parm");
    for (int i = 0; i < parms.getLength(); ++i)
      this.parameters.add(new IBMiCommandDefinitionParameter(parms.item(i)));

    Collections.sort(this.parameters);
  }


  /**
   *  Returns the name of the command.
   *
   *  @return The command name.
   */
  public String getCommandName() {
    return this.commandname;
  }


  /**
   *  Returns the library of the command, as reported in the definition.
   *
   *  @return The command library.
   */
  public String getLibrary() {
    return this.commandlibrary;
  }


  /**
   *  Returns the parameter of the given keyword.
   *
   *  @param keyword The keyword of the parameter.
   *  @return The parameter, or null if the command has no parameter of this keyword.
   */
  public IBMiCommandDefinitionParameter getParameter(String keyword) {

    for (IBMiCommandDefinitionParameter parameter : this.parameters)
      if (parameter.getKeyword() != null && parameter.getKeyword().equalsIgnoreCase(keyword))
        return parameter;

    return null;
  }


  /**
   *  Returns the parameters of the command, in the order of their positions (keywords for those without one).
   *
   *  @return A new list of the parameters.
   */
  public ArrayList<IBMiCommandDefinitionParameter> getParameters() {
    return new ArrayList<>(this.parameters);
  }


  public String getPromptText() {
    return this.prompttext;
  }


  /**
   *  Returns the command definition XML returned by the API.
   *
   *  @return The XML document.
   */
  public String getXML() {
    return this.xml;
  }


  @Override
  public String toString() {
    return new APIDebugBuilder()
      .addAttribute("Format:", this.apiformat)
      .addAttribute("Command:", "%s/%s", this.commandlibrary, this.commandname)
      .addAttribute("Prompt:", this.prompttext)
      .addAttribute("Parameters:", this.parameters)
      .toString();
  }


  static IBMiCommandDefinition getCommandDefinition(APISystem system, String commandname, String library) throws Exception {

    String qualifiedname = APIUtilities.buildQualifiedName(library, commandname);

    APIProgram program = system.createAPIProgram(API.RETRIEVE_COMMAND_DEFINITION);
    program.addInputParameter(qualifiedname, 20);   // Qualified command name (Input, CHAR(20))
    program.addInputParameter(RECEIVER_SIZE);       // Length of destination information (Input, BINARY(4))
    program.addFormatParameter();                   // Destination format name (Input, CHAR(8)): DEST0100 = receiver variable
    program.addOutputParameter(RECEIVER_SIZE);      // Destination information (I/O, CHAR(*))
    program.addInputParameter(API.CMDD0100, 8);     // Receiver format name (Input, CHAR(8))
    program.addErrorParameter();                    // Error code (I/O, CHAR(*))
    program.runAndCheckReceiverLength(3);

    return new IBMiCommandDefinition(system, program.getOutputData(3), 0, API.CMDD0100);
  }
}
