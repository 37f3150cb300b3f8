/*
 * Resolves a color resource id to an ARGB int through the application's Resources, passing a null
 * theme so no theme is applied.
 */
package com.belbevo.sc.x.utils;

import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.res.ResourcesCompat;

import com.belbevo.sc.x.app.MainApplication;

public class ResourcesUtils {
    @ColorInt
    public static int getColor(@ColorRes int color) {
        return ResourcesCompat.getColor(MainApplication.getAppResources(), color, null);
    }
}
