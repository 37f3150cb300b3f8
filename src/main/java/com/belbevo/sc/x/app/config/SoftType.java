/*
 * SOFT_TYPE selects the app-type code; it starts as TYPE_TEST_APP and, being non-final, can be
 * reassigned.
 */
package com.belbevo.sc.x.app.config;

@SuppressWarnings("SpellCheckingInspection")
public class SoftType {
  public static final String TYPE_OPERATIONAL_APP = "01";
  public static final String TYPE_TEST_APP = "02";
  public static String SOFT_TYPE = TYPE_TEST_APP;
}
