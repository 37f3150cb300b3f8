/*
 * Computes the great-circle distance in meters between two latitude/longitude pairs and turns it
 * into display text with a Chinese or English unit. The string entry points parse four decimal
 * strings, pass them to GetDistance in latitude-first order, and hand the meter value to one of
 * the getNumber formatters. A parse failure prints a stack trace and yields null, or
 * Double.MAX_VALUE for instanceStr. All formatters share one DecimalFormat with two fixed
 * decimals.
 */
package com.belbevo.sc.x.utils;

import java.text.DecimalFormat;

public class InstanceUtils {
    /**
     * Sphere radius in kilometers; GetDistance multiplies by it and then by 1000, so its results
     * are in meters.
     */
    private static double EARTH_RADIUS = 6378.137;
    /**
     * Always prints two decimals and at least one integer digit, e.g. 0.9 becomes "0.90".
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("##0.00");//格式化


    /**
     * Arguments arrive longitude first but are reordered to latitude first for GetDistance; a null
     * or non-numeric string makes Double.valueOf throw, which is caught so null is returned.
     */
    public static String instance(String longitude1, String latitude1, String longitude2, String latitude2) {
        String result = null;
        try {
            double distance = GetDistance(Double.valueOf(latitude1), Double.valueOf(longitude1),
                    Double.valueOf(latitude2), Double.valueOf(longitude2));
            result = getNumber(distance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static String instanceEng(String longitude1, String latitude1, String longitude2, String latitude2) {
        String result = null;
        try {
            double distance = GetDistance(Double.valueOf(latitude1), Double.valueOf(longitude1),
                    Double.valueOf(latitude2), Double.valueOf(longitude2));
            result = getNumberEng(distance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static String instanceEngInt(String longitude1, String latitude1, String longitude2, String latitude2) {
        String result = null;
        try {
            double distance = GetDistance(Double.valueOf(latitude1), Double.valueOf(longitude1),
                    Double.valueOf(latitude2), Double.valueOf(longitude2));
            result = getNumberEngInt(distance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Switches to kilometers only above 900 m: 900 gives "900.00米", 901 gives "0.90公里", and
     * 111319.5 gives "111.32公里".
     */
    public static String getNumber(double distance) {
        return distance > 900 ?
                decimalFormat.format(distance / 1000) + "公里" :
                decimalFormat.format(distance) + "米";
    }
    public static String getNumberEng(double distance) {
        return distance > 900 ?
                decimalFormat.format(distance / 1000) + "km" :
                decimalFormat.format(distance) + "m";
    }
    /**
     * The int casts truncate rather than round, so 1999 m gives "1km" and 899.9 m gives "899m".
     */
    public static String getNumberEngInt(double distance) {
        return distance > 900 ?
                (int)(distance / 1000) + "km" :
                (int)distance + "m";
    }

    public static String instanceEN(String longitude1, String latitude1, String longitude2, String latitude2) {
        String result = null;
        try {
            double distance = GetDistance(Double.valueOf(latitude1), Double.valueOf(longitude1),
                    Double.valueOf(latitude2), Double.valueOf(longitude2));
            result = getNumberEN(distance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static String getNumberEN(double distance) {
        return distance > 900 ?
                decimalFormat.format(distance / 1000) + "KM" :
                decimalFormat.format(distance) + "M";
    }

    /**
     * Above 900 the value is divided by 1000 and labeled as minutes; at or below 900 the text is
     * the constant "1分钟".
     */
    public static String getMin(double distance) {
        return distance > 900 ?
                decimalFormat.format(distance / 1000) + "分钟" :
                "1分钟";
    }


    /**
     * 根据两个位置的经纬度，来计算两地的距离（单位M）
     */
    public static double GetPointDistance(XPoint point, XPoint point2) {
        // A missing point returns Double.MAX_VALUE, which compares larger than any real distance.
        if (point != null && point2 != null) {
            return GetDistance(point.getLatitudeDouble(), point.getLongitudeDouble(),
                    point2.getLatitudeDouble(), point2.getLongitudeDouble());
        }
        return Double.MAX_VALUE;
    }

    /**
     * Goes through instance, so unparsable coordinate strings yield null while a missing point
     * yields 未知.
     */
    public static String GetPointDistanceStrCN(XPoint point, XPoint point2) {
        if (point != null && point2 != null) {
            return InstanceUtils.instance(point.getLongitude(), point.getLatitude(),
                    point2.getLongitude(), point2.getLatitude());
        }
        return "未知";
    }

    /**
     * 根据两个位置的经纬度，来计算两地的距离（单位M）
     */
    public static double GetDistance(double lat1Str, double lng1Str, double lat2Str, double lng2Str) {
        // Haversine formula: a and b are the latitude and longitude differences in radians, and s
        // is the central angle; one degree of latitude along a meridian gives s ≈ 0.0174533, times
        // 6378.137 ≈ 111.3195 km.
        double lat1 = rad(lat1Str);
        double lat2 = rad(lat2Str);
        double a = lat1 - lat2;
        double b = rad(lng1Str) - rad(lng2Str);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds kilometers to four decimals, i.e. 0.1 m, before converting, so 111.31949 km
        // becomes 111.3195 and then 111319.5 m.
        s = Math.round(s * 10000) / 10000.0;
        return s * 1000;
    }


    /**
     * Returns raw meters; on unparsable input the MAX_VALUE default is kept.
     */
    public static double instanceStr(String longitude1, String latitude1, String longitude2, String latitude2) {
        double result = Double.MAX_VALUE;
        try {
            double distance = GetDistance(Double.valueOf(latitude1), Double.valueOf(longitude1),
                    Double.valueOf(latitude2), Double.valueOf(longitude2));
            result = distance;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 角度转换成弧度(rad)
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }
}
