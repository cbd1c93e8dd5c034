package com.ibm.as400.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines the "Copyright" annotation for placing notices on types.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@Copyright(Copyright.COPYRIGHT)
public @interface Copyright
{
  /**
   * The notice text.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    /**
     * The notice text.
     */
  public static final String COPYRIGHT_TEXT = "Licensed Materials - Property of Sample Vendor, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

  /**
   * The notice text of the annotated type.
   */
  String value();
}
