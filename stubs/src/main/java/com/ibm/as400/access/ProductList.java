/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * The licensed program options of the stand-in IBM i system
 * (QSYS2.SOFTWARE_PRODUCT_INFO), all of them or, with the filter "*INSTLD",
 * the installed ones.
 */
package com.ibm.as400.access;

import java.util.List;

/**
 * Stand-in for the toolbox's ProductList.
 */
public class ProductList
{
  private final AS400 system;
  private String filter = "*ALL";

  public ProductList(AS400 system)
  {
    this.system = system;
  }

  /** "*INSTLD" for installed options only, "*ALL" for every option. */
  public void setProductFilter(String filter)
  {
    this.filter = filter.trim().toUpperCase();
  }

  public Product[] getProducts() throws Exception
  {
    String where = "*INSTLD".equals(filter) ? " WHERE INSTALLED = 'YES'" : "";
    List<Object[]> rows = system.getHost().query("SELECT PRODUCT_ID, PRODUCT_OPTION, RELEASE_LEVEL, INSTALLED, "
        + "SYMBOLIC_LOAD_STATE FROM QSYS2.SOFTWARE_PRODUCT_INFO" + where + " ORDER BY PRODUCT_ID, PRODUCT_OPTION");
    Product[] products = new Product[rows.size()];
    for (int i = 0; i < products.length; i++)
    {
      Object[] r = rows.get(i);
      products[i] = new Product(system, r[0].toString(), r[1].toString(), new Object[] { r[2], r[3], r[4] });
    }
    return products;
  }
}
// End of File
