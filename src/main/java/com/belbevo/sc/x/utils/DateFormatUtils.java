/*
 * Formats an epoch-millisecond timestamp as a China-locale string, choosing the layout by
 * comparing the given pattern against the three constants. The weekday layout is built from
 * separate date and time pieces around a weekday label.
 */
package com.belbevo.sc.x.utils;

import android.support.annotation.NonNull;
import android.support.annotation.StringDef;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {
    /**
     * The switch below compares these exact strings, so changing one changes the layout it
     * selects.
     */
    @StringDef
    public @interface TimeFormat {
        String MMdd_X_hhmm = "MM月dd日 星期X HH:mm";
        String MMdd_hhmm = "MM月dd日 HH:mm";
        String hhmm = "HH:mm";
    }

    public static String format(long date, @NonNull @TimeFormat String format) {
        switch (format) {
            case TimeFormat.hhmm:
                return new SimpleDateFormat(TimeFormat.hhmm, Locale.CHINA).format(new Date(date));
            case TimeFormat.MMdd_X_hhmm:
                // The calendar takes the default time zone, as the formatters do, so the weekday
                // matches the printed date.
                Calendar c = Calendar.getInstance();
                c.setTime(new Date(date));
                return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(date)) + " " +
                        "星期" + NumberToWeek.numberToWeek(c.get(Calendar.DAY_OF_WEEK)) + " " +
                        new SimpleDateFormat(TimeFormat.hhmm, Locale.CHINA).format(new Date(date));
            case TimeFormat.MMdd_hhmm:
                return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(date)) + " "
                        + new SimpleDateFormat(TimeFormat.hhmm, Locale.CHINA).format(new Date(date));
            default:
                // The annotation is not checked at run time, so any other string, even an
                // equivalent pattern, ends here.
                throw new ClassCastException(TimeFormat.class + "时间转换失败,format格式未知:" + format);
        }
    }
}
