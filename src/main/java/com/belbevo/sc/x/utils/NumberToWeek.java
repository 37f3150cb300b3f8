/*
 * Maps the numbers 1 to 7 to Chinese weekday characters, with 1 as Sunday (日) and 2 to 7 as Monday
 * to Saturday (一 to 六). This is the same numbering that Calendar.DAY_OF_WEEK uses.
 */
package com.belbevo.sc.x.utils;

public class NumberToWeek {

    /**
     * 返回周几，传入1-7
     *
     */

    public static String numberToWeek(int n){

        String week = "";
        switch (n){
            case 2:
                week = "一";
                break;
            case 3:
                week = "二";
                break;
            case 4:
                week = "三";
                break;
            case 5:
                week = "四";
                break;
            case 6:
                week = "五";
                break;
            case 7:
                week = "六";
                break;
            case 1:
                week = "日";
                break;
            default:
                // Any value outside 1 to 7, including 0, throws instead of returning an empty
                // string.
                throw new ClassCastException();
        }
        return week;

    }

}
