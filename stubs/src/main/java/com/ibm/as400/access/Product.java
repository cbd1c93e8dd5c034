/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * A licensed program option of the stand-in IBM i system, read from its row
 * of QSYS2.SOFTWARE_PRODUCT_INFO. Options are given as "*BASE" or a number
 * ("18") and kept as "*BASE" or four digits ("0018").
 */
package com.ibm.as400.access;

import java.util.List;

/**
 * Stand-in for the toolbox's Product.
 */
public class Product
{
  private final AS400 system;
  private final String productID;
  private final String productOption;
  /** RELEASE_LEVEL, INSTALLED, SYMBOLIC_LOAD_STATE; an empty array when the option is not on the system. */
  private Object[] row;

  /** The *BASE option of the product. */
  public Product(AS400 system, String productID)
  {
    this(system, productID, "*BASE");
  }

  public Product(AS400 system, String productID, String productOption)
  {
    this.system = system;
    this.productID = productID.trim().toUpperCase();
    this.productOption = normalizeOption(productOption);
  }

  /** Built by ProductList from a row it has read. */
  Product(AS400 system, String productID, String productOption, Object[] row)
  {
    this(system, productID, productOption);
    this.row = row;
  }

  /** "*BASE" stays, a number becomes four digits: "18" gives "0018". */
  static String normalizeOption(String option)
  {
    String text = option == null ? "*BASE" : option.trim().toUpperCase();
    if (text.matches("\\d{1,4}"))
    {
      return String.format("%04d", Integer.parseInt(text));
    }
    return text;
  }

  private synchronized Object[] row() throws Exception
  {
    if (row == null)
    {
      List<Object[]> rows = system.getHost().query("SELECT RELEASE_LEVEL, INSTALLED, SYMBOLIC_LOAD_STATE "
          + "FROM QSYS2.SOFTWARE_PRODUCT_INFO WHERE PRODUCT_ID = ? AND PRODUCT_OPTION = ?", productID, productOption);
      row = rows.isEmpty() ? new Object[0] : rows.get(0);
    }
    return row;
  }

  public String getProductID()
  {
    return productID;
  }

  public String getProductOption()
  {
    return productOption;
  }

  /** The release, e.g. "V7R4M0". */
  public String getReleaseLevel() throws Exception
  {
    if (row().length == 0)
    {
      throw new ObjectDoesNotExistException("Product " + productID + " option " + productOption + " not found.");
    }
    return row()[0].toString().trim();
  }

  public boolean isInstalled() throws Exception
  {
    return row().length > 0 && "YES".equals(row()[1]);
  }

  public boolean isLoadInError() throws Exception
  {
    return row().length > 0 && "ERROR".equals(row()[2]);
  }
}
// End of File
