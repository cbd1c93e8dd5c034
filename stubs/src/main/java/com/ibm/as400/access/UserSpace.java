/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * A user space of the stand-in IBM i system, held as a byte array in the
 * connection's map of user spaces (AS400.getUserSpaces(), key "LIB/NAME").
 * The list APIs of the stand-in write into the same map, and may replace the
 * array by a bigger one, so every read looks the array up again.
 */
package com.ibm.as400.access;

import java.util.Arrays;

/**
 * Stand-in for the toolbox's UserSpace.
 */
public class UserSpace
{
  private final AS400 system;
  private final String key;

  /**
   * @param path e.g. /QSYS.LIB/QTEMP.LIB/PRVSRCH001.USRSPC
   */
  public UserSpace(AS400 system, String path)
  {
    this.system = system;
    QSYSObjectPathName name = new QSYSObjectPathName(path);
    this.key = name.getLibraryName() + "/" + name.getObjectName();
  }

  /** The stand-in always works as a program call would; nothing to choose. */
  public void setMustUseProgramCall(boolean mustUseProgramCall)
  {
  }

  /**
   * Creates the user space filled with the initial value.
   */
  public void create(int length, boolean replace, String extendedAttribute, byte initialValue, String text,
      String authority) throws Exception
  {
    if (!replace && system.getUserSpaces().containsKey(key))
    {
      throw new AS400Exception(new AS400Message[] { new AS400Message("CPF9870", "Object " + key + " type *USRSPC already exists.") });
    }
    byte[] space = new byte[length];
    Arrays.fill(space, initialValue);
    system.getUserSpaces().put(key, space);
  }

  /**
   * Copies the user space's bytes from offset into the buffer and returns how many were copied.
   */
  public int read(byte[] buffer, int offset) throws Exception
  {
    byte[] space = system.getUserSpaces().get(key);
    if (space == null)
    {
      throw new ObjectDoesNotExistException("User space " + key + " not found.");
    }
    int count = Math.max(0, Math.min(buffer.length, space.length - offset));
    if (count > 0)
    {
      System.arraycopy(space, offset, buffer, 0, count);
    }
    return count;
  }

  /** Nothing is held open; the user space stays until the connection ends. */
  public void close()
  {
  }
}
// End of File
