/*
 * Static helpers for collections, strings, Android widgets and Baidu LatLng conversion. Most
 * members are static and keep no state. The exception is compareMap, which is an instance method
 * reached through the lazily created instance from getInstance. gpsToLatLng and latLngToGps are
 * inverses that both use "longitude,latitude" order.
 */
package com.belbevo.sc.x.utils;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.baidu.mapapi.model.LatLng;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleUtils {

    /**
     * Holds the one instance that getInstance creates on first use; only compareMap needs an
     * instance.
     */
    private static SimpleUtils sp;

    /**
     * 检查传入集合是否为空,或其中元素全为null
     */
    public static boolean isNullOrEmpty(Collection c) {
        if (c == null) {
            return true;
        }

        if (c.size() <= 0) {
            return true;
        }

        // A collection whose elements are all null counts as empty: [null, null] gives true and
        // [null, "a"] gives false.
        boolean allEmpty = true;
        for (Object string : c) {
            if (string != null) {
                allEmpty = false;
                break;
            }
        }

        if (allEmpty) {
            return true;
        }

        return false;
    }

    /**
     * 将传入String数组格式化map 数组长度必须为偶数且需要逐个匹配
     */
    public static Map<String, String> StringArrayToMap(String[] strings) {
        Map<String, String> map = new HashMap<>();
        if (strings != null) {
            // Entries are read as key,value pairs. With an odd length the final strings[i + 1]
            // reads past the end and throws ArrayIndexOutOfBoundsException. A repeated key keeps
            // its last value.
            for (int i = 0; i < strings.length; i += 2) {
                map.put(strings[i], strings[i + 1]);
            }
        }
        return map;
    }

    /**
     * 安全取出容器中的某个位置上的值
     */
    @Nullable
    public static <T> T listGet(List<T> list, int index) {
        if (list == null) {
            return null;
        }
        // A negative or past-the-end index gives null rather than throwing, so a null result may
        // also mean the stored element was null.
        if (index < 0 || list.size() <= index) {
            return null;
        }
        return list.get(index);
    }

    public static SimpleUtils getInstance() {
        // Double-checked locking, so only the first callers take the lock and a single instance is
        // created.
        if (sp == null) {
            synchronized (SimpleUtils.class) {
                if (sp == null) {
                    sp = new SimpleUtils();
                }
            }
        }
        return sp;
    }


    /**
     * 比较两个hashmap,返回不同的部分(取possible中的值)
     */
    public HashMap<String, Object> compareMap(HashMap<String, Object> result, HashMap<String, Object> possible) {

        HashMap<String, Object> map = new HashMap<>();
        Object object;
        // Only entries of result whose value is a String or an Integer are compared, and other
        // value types are skipped. Keys present only in possible are never reported. A differing
        // key maps to possible's value, which is null when possible lacks the key.
        for (Map.Entry<String, Object> e : result.entrySet()) {
            String key = e.getKey();
            object = e.getValue();
            String string;
            String cmpString;
            if (object instanceof String) {
                string = (String) e.getValue();
                // If possible holds a non-String under this key, the cast throws
                // ClassCastException.
                cmpString = (String) possible.get(key);
                // TextUtils.equals treats two nulls as equal, so a key that is null on both sides
                // is not reported.
                if (!TextUtils.equals(string, cmpString)) {
                    map.put(key, cmpString);
                }
            }
            if (object instanceof Integer) {
                Object cmpObject = possible.get(key);
                if (!object.equals(cmpObject)) {
                    map.put(key, cmpObject);
                }
            }
        }

        return map;
    }


    /**
     * 将列表转为以下标为键的SparseArray
     */
    public static <T> SparseArray<T> formatListToSparseArray(List<T> list) {
        if (list == null) {
            return null;
        }
        int len = list.size();
        // The initial capacity is len + 1 + len / 2, so a list of 4 items reserves 7 slots.
        SparseArray<T> sparseArray = new SparseArray<>(len + 1 + len / 2);
        for (int i = 0; i < len; i++) {
            sparseArray.put(i, list.get(i));
        }
        return sparseArray;
    }

    /**
     * Wraps every string in sep, collapses repeated seps, then strips the outer ones. With sep ","
     * and "a", "", "b" it builds ",a,,b,", collapses that to ",a,b," and returns "a,b". sep goes
     * into a regex, so its metacharacters act as regex syntax. The final substring removes exactly
     * one character from each end.
     */
    public static String reverseSplit(String sep, String... strings) {

        StringBuilder builder = new StringBuilder(sep);
        for (int i = 0; i < strings.length; i++) {
            builder.append(strings[i]);
            builder.append(sep);
        }
        String string = builder.toString().replaceAll("(" + sep + ")+", sep);
        // When every input is empty the string collapses to a single sep of length 1, which gives
        // "". The shortest kept result is ",a,", which gives "a".
        if (string.length() < 3) {
            return "";
        }
        return string.substring(1, string.length() - 1);
    }

    /**
     * Makes the buttons mutually exclusive by replacing each button's change listener. Unchecking
     * a sibling fires its listener with isChecked false, and that listener does nothing.
     */
    public static void radioGroup(CompoundButton... buttons) {
        for (CompoundButton button : buttons) {
            button.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    for (CompoundButton b : buttons) {
                        if (b != buttonView && b.isChecked()) {
                            b.setChecked(false);
                        }
                    }
                }
            });
        }


    }

    public static <T, R> R switch_(T s, T t1, R r1, T t2, R r2, T t3, R r3) {
        // The s == t1 test lets identical references match, including both null; otherwise a null
        // s throws NullPointerException. Returns null when none of the three match.
        if (s == t1 || s.equals(t1)) {
            return r1;
        }
        if (s == t2 || s.equals(t2)) {
            return r2;
        }
        if (s == t3 || s.equals(t3)) {
            return r3;
        }
        return null;
    }


    /**
     * 将"经度,纬度"格式的字符串转为LatLng
     */
    public static LatLng gpsToLatLng(String gps) {
        // Null or empty input throws MyRuntimeException. "116.4,39.9" gives latitude 39.9 and
        // longitude 116.4. Input with no comma throws ArrayIndexOutOfBoundsException, and a
        // non-numeric part throws NumberFormatException.
        if (TextUtils.isEmpty(gps)) {
            throw new MyRuntimeException("gpsToLatLng,不能传入空的GPS:" + gps);
        }
        String[] split = gps.split(",");
        double latitude = Double.parseDouble(split[1]);
        double longitude = Double.parseDouble(split[0]);
        return new LatLng(latitude, longitude);
    }

    /**
     * 将LatLng转为"经度,纬度"格式的字符串
     */
    public static String latLngToGps(LatLng latLng) {
        return latLng.longitude + "," + latLng.latitude;
    }


    public static ViewGroup rootView(Activity activity) {
        // Returns the first child of the android.R.id.content container.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Logs t.toString() and returns t unchanged, so the call can wrap an expression inline. A null
     * t throws.
     */
    public static <T> T println(T t) {
        MLog.d(t.toString());
        return t;
    }

    public static String substringBefore(String delimiter, String s) {
        int index = s.indexOf(delimiter);
        // When the delimiter is absent the whole of s is returned.
        return index < 0 ? s : s.substring(0, index);
    }

    /**
     * The first true flag decides the result; null when all three are false.
     */
    public static <T> T get(boolean b1, T t1, boolean b2, T t2, boolean b3, T t3) {
        if (b1) {
            return t1;
        }
        if (b2) {
            return t2;
        }
        if (b3) {
            return t3;
        }
        return null;
    }


    /**
     * 判断一个字符是不是英文字母
     */
    public static boolean isEnglish(char c) {
        // Accepts ASCII letters only; accented and other non-ASCII letters give false.
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
    }
}
