/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * A message of the stand-in IBM i system (see StandInHost): an id, its
 * first-level text and its second-level (help) text.
 */
package com.ibm.as400.access;

/**
 * Stand-in for the toolbox's AS400Message.
 */
public class AS400Message
{
  private final String id;
  private final String text;
  private final String help;

  public AS400Message(String id, String text)
  {
    this(id, text, "");
  }

  public AS400Message(String id, String text, String help)
  {
    this.id = id;
    this.text = text;
    this.help = help;
  }

  public String getID()
  {
    return id;
  }

  public String getText()
  {
    return text;
  }

  public String getHelp()
  {
    return help;
  }

  /** The stand-in holds every text already; nothing to load. */
  public void load(int helpTextFormatting)
  {
  }

  @Override
  public String toString()
  {
    return id + ": " + text;
  }
}
// End of File
