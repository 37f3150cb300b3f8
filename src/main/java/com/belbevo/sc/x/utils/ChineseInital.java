/*
 * Turns one character into its uppercase, toneless pinyin through pinyin4j, and falls back to the
 * uppercased character itself when no pinyin is found.
 */
package com.belbevo.sc.x.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转大写拼音, 非汉字原样大写返回
 */
public class ChineseInital {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        // Configures the shared format once at class load, and every call reuses it.
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static String getPinYin(char c) {
        try {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            // For a character with several readings only the first is used, so '中' yields "ZHONG".
            // A non-Chinese character gets null from pinyin4j and falls through to the fallback,
            // so 'a' returns "A" and '1' returns "1".
            if (pinyins != null && pinyins.length > 0) return pinyins[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            MLog.e("拼音转换失败" + e);
        }
        return String.valueOf(Character.toUpperCase(c));
    }
}
