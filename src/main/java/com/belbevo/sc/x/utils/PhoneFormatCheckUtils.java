/*
 * Accepts only eleven-digit strings whose first digit is 1 and second digit is 3 to 9. Null gives
 * false.
 */
package com.belbevo.sc.x.utils;

import java.util.regex.Pattern;

/**
 * 手机号格式检查
 */
public class PhoneFormatCheckUtils {
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isChinaPhoneLegal(String phone) {
        return phone != null && CHINA_PHONE.matcher(phone).matches();
    }
}
