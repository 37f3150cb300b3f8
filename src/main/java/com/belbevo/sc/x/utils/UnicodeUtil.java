/*
 * Converts between text and backslash-u escapes. One method escapes every UTF-16 unit, one decodes
 * a string made only of escapes, and one decodes escapes embedded in ordinary text.
 */
package com.belbevo.sc.x.utils;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnicodeUtil {
    /**
     * Hex digits are not padded, so 'A' becomes backslash-u followed by 41, not 0041.
     */
    public static String string2Unicode(String string) {
        StringBuffer unicode = new StringBuffer();

        for (int i = 0; i < string.length(); i++) {

            // 取出每一个字符
            char c = string.charAt(i);

            // 转换为unicode
            unicode.append("\\u" + Integer.toHexString(c));
        }

        return unicode.toString();
    }

    public static String unicode2String(String unicode) {

        StringBuffer string = new StringBuffer();

        // Piece 0 is whatever comes before the first escape and is skipped. Each later piece must
        // be pure hex: escapes for 41 and 42 give "AB", while any trailing text after a code makes
        // parseInt throw NumberFormatException.
        String[] hex = unicode.split("\\\\u");

        for (int i = 1; i < hex.length; i++) {

            // 转换出每一个代码点
            int data = Integer.parseInt(hex[i], 16);

            // 追加成string
            string.append((char) data);
        }

        return string.toString();
    }

    public static String unicodeString2String(String unicodeString){
        List<String> matchUnicodeStrings=new LinkedList<>();

        //去取匹配
        Pattern pattern=Pattern.compile("\\\\u\\S\\S\\S\\S");
        // Matches backslash-u plus exactly four non-space characters. Shorter escapes, such as
        // those string2Unicode makes for ASCII, stay as plain text, and four non-hex characters
        // make parseInt throw.
        Matcher matcher=pattern.matcher(unicodeString);
        while (matcher.find()) {
            matchUnicodeStrings.add(unicode2String(matcher.group()));
        }

        //拆分正常字符串
        String[] parts = unicodeString.split("\\\\u\\S\\S\\S\\S", -1);

        //合拼字符串
        StringBuilder sb=new StringBuilder();
        // parts comes from a split with limit -1, which keeps trailing empty pieces, so it has one
        // more entry than there are matches. The loop alternates a plain part and a decoded char,
        // so x, backslash-u0041, y gives "xAy".
        for (int i = 0; i < parts.length; i++) {
            sb.append(parts[i]);
            //如果匹配的字符已经获取完则退出循环
            if(matchUnicodeStrings.isEmpty()){
                break;
            }
            sb.append(matchUnicodeStrings.get(0));
            matchUnicodeStrings.remove(0);
        }

        return sb.toString();
    }

    /**
     * Prints the escaped form of a sample string, then its decoding back.
     */
    public static void main(String[] args) {
        String str = "???????";

        // 输出字符串转码后的结果
        String unicode = string2Unicode(str);
        String string = unicode2String(unicode);

        System.out.println(unicode);
        System.out.println(string);
    }
}
