/*
 * String tests and number formatting helpers. isEmpty treats blank text and the text "null" as
 * empty. The numeric tests compile a regex on each call. The shared static DecimalFormat instances
 * turn doubles into text with two decimals or none.
 */
package com.belbevo.sc.x.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class StringUtils {
	// 时间格式化-默认格式
	private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"MM-dd HH:mm");
	/**
	 * "##0.00" always prints two decimals and at least one integer digit, so 0.5 gives "0.50" and
	 * 3.456 gives "3.46".
	 */
	private final static DecimalFormat decimalFormat = new DecimalFormat(
			"##0.00");
	private final static DecimalFormat decimalFormat0 = new DecimalFormat(
			"##0");

	public static boolean isEmpty(String str) {
		if (str == null) {
			return true;
		}
		// Both checks run on the trimmed text, so "  NULL " counts as empty.
		if ("".equals(str.trim()) || "null".equalsIgnoreCase(str.trim())) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isEmptyNoTrim(String str) {
		if (str == null) {
			return true;
		}
		if ("".equals(str)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isEqual(String str1, String str2) {
		// A str1 equal to "null" in any case gives false even when str2 matches it. Otherwise the
		// comparison is case-sensitive.
		if (str1 == null || str2 == null || str1.equalsIgnoreCase("null")) {
			return false;
		}
		if (str1.equals(str2)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isBooleanValue(String str) {
		if (str == null) {
			return false;
		}
		if ("true".equals(str) || "false".equals(str)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 保留double值两位小数
	 */
	public static String format_2(double dec) {
		// The zero test also catches -0.0, which equals 0, so the result is "0.00" and not a
		// signed zero.
		if (dec == 0) {
			return "0.00";
		}
		String formatStr = decimalFormat.format(dec);
		return formatStr;
	}

	/**
	 * double取整
	 */
	public static String format_0(double dec) {
		if (dec == 0) {
			return "0";
		}
		String formatStr = decimalFormat0.format(dec);
		return formatStr;
	}

	/**
	 * 判断是否是小数
	 */
	public static boolean isFloat(String str) {
		if (str == null || str.trim().equals("") || str.endsWith(".")) {
			return false;
		} else {
			// Needs digits on both sides of a single dot and allows no sign: "1.5" is true, while
			// "1" and "-1.5" are false.
			String regExp2 = "^\\d+\\.\\d+$";
			Pattern p2 = Pattern.compile(regExp2);
			return p2.matcher(str).matches();
		}
	}

	/**
	 * 是否数字或者字母组成
	 */
	public static boolean isLetterOrNum(String str) {
		if (str == null || str.trim().equals("") || str.endsWith(".")) {
			return false;
		} else {
			// The * would accept "", but empty and whitespace-only input is already rejected
			// above.
			String regExp2 = "^[0-9a-zA-Z]*$";
			Pattern p2 = Pattern.compile(regExp2);
			return p2.matcher(str).matches();
		}
	}

	/**
	 * 是否是整数
	 */
	public static boolean isInt(String str) {
		if (str == null || str.trim().equals("")) {
			return false;
		} else {
			// Digits only with no sign: "007" is true and "-3" is false.
			String regExp2 = "[0-9]*";
			Pattern p2 = Pattern.compile(regExp2);
			return p2.matcher(str).matches();
		}
	}

	/**
	 * 是否是整数或小数
	 */
	public static boolean isIntOrFloat(String str) {
		if (str == null || str.trim().equals("") || str.endsWith(".")) {
			return false;
		} else {
			// The lookahead requires at least one digit, so a lone sign or dot fails. ".5" and
			// "+3" pass, while "2." is rejected by the endsWith test above.
			String regExp2 = "^[-+]?(?=\\.?\\d)\\d*\\.?\\d*$";
			Pattern p2 = Pattern.compile(regExp2);
			return p2.matcher(str).matches();
		}
	}

	/**
	 * 是否需要格式化:小数位数是否超过bit位
	 */
	public static boolean isNeedFormat(int bit, String str) {
		if (str == null || str.trim().equals("")) {
			return false;
		} else {
			if (str.contains(".")) {
				// str.length() - lastIndexOf(".") - 1 is the number of decimals. With bit 2 and
				// "1.234", 5 - 1 = 4 > 3, so the result is true.
				if (str.length() - str.lastIndexOf(".") > bit + 1) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
	}

}
