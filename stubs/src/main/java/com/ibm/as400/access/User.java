/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * A user profile of the stand-in IBM i system, read from its row of
 * QSYS2.USER_INFO when first asked for.
 */
package com.ibm.as400.access;

import java.util.List;

/**
 * Stand-in for the toolbox's User.
 */
public class User
{
  public static final String SPECIAL_AUTHORITY_ALL_OBJECT = "*ALLOBJ";

  private final AS400 system;
  private final String name;
  private Object[] row;

  public User(AS400 system, String name)
  {
    this.system = system;
    this.name = name == null ? "" : name.trim().toUpperCase();
  }

  /** SPECIAL_AUTHORITIES, GROUP_PROFILE_NAME, SUPPLEMENTAL_GROUP_LIST, JOB_DESCRIPTION_NAME, JOB_DESCRIPTION_LIBRARY_NAME, USER_ID_NUMBER. */
  private synchronized Object[] row() throws Exception
  {
    if (row == null)
    {
      List<Object[]> rows = system.getHost().query("SELECT SPECIAL_AUTHORITIES, GROUP_PROFILE_NAME, "
          + "SUPPLEMENTAL_GROUP_LIST, JOB_DESCRIPTION_NAME, JOB_DESCRIPTION_LIBRARY_NAME, USER_ID_NUMBER "
          + "FROM QSYS2.USER_INFO WHERE AUTHORIZATION_NAME = ?", name);
      if (rows.isEmpty())
      {
        throw new ObjectDoesNotExistException("User profile " + name + " not found.");
      }
      row = rows.get(0);
    }
    return row;
  }

  /** Whether the profile itself has the special authority, e.g. "*ALLOBJ". */
  public boolean hasSpecialAuthority(String authority) throws Exception
  {
    return words(row()[0]).contains(authority.trim().toUpperCase());
  }

  /** The group profile, or "*NONE". */
  public String getGroupProfileName() throws Exception
  {
    Object group = row()[1];
    return group == null || group.toString().trim().isEmpty() ? "*NONE" : group.toString().trim();
  }

  public String[] getSupplementalGroups() throws Exception
  {
    return words(row()[2]).toArray(new String[0]);
  }

  /** The path of the profile's job description, e.g. /QSYS.LIB/QGPL.LIB/QDFTJOBD.JOBD. */
  public String getJobDescription() throws Exception
  {
    return new QSYSObjectPathName(row()[4].toString().trim(), row()[3].toString().trim(), "JOBD").getPath();
  }

  public long getUserID() throws Exception
  {
    return ((Number)row()[5]).longValue();
  }

  /** The blank-separated words of a column, none when it is null. */
  private static List<String> words(Object value)
  {
    String text = value == null ? "" : value.toString().trim();
    return text.isEmpty() ? List.of() : List.of(text.split("\\s+"));
  }
}
// End of File
