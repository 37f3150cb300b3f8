/*
 * Converts dp to pixels and reads the screen width and height. Values come either from the
 * application resources reached through MainApplication or from a given Context.
 */
package com.belbevo.sc.x.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.belbevo.sc.x.app.MainApplication;

/**
 * 屏幕尺寸与dp换算
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return MainApplication.getAppResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float dp2px(float dp) {
        return dp * metrics().density;
    }

    public static int dp2px(Context context, int dp) {
        // Adds 0.5 before the int cast to round to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5, which is 28. The float overloads do not round.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
