/*
 * Defines an annotation that records a fixed notice string on the types it marks. The annotation
 * is applied to itself, and its value defaults to the shared constant.
 */
package com.ibm.upg.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CLASS retention keeps the notice in compiled class files, but it cannot be read back by
 * reflection at runtime.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
@Copyright(Copyright.COPYRIGHT)
public @interface Copyright
{
    final String COPYRIGHT="Licensed Materials - Property of Sample Vendor, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
    final String COPYRIGHT_TEXT="Licensed Materials - Property of Sample Vendor, COPYRIGHT 2007,2025  All Rights Reserved. US Government Users restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    String value() default COPYRIGHT;
}
