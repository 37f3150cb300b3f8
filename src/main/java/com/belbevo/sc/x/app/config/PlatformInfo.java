/*
 * Holds the text charset and the enterprise code this build uses, chosen from the private
 * enterprise constants.
 */
package com.belbevo.sc.x.app.config;

@SuppressWarnings("WeakerAccess")
public class PlatformInfo {

    public static final String CHARSET = "UTF-8";

    // 企业代号
    private static final String ENTERPRISE_DAJU = "1";
    private static final String ENTERPRISE_BAICHENG = "4";
    public static final String ENTERPRISE_CODE = ENTERPRISE_DAJU;

}
