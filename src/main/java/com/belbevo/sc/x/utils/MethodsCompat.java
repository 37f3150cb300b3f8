/*
 * Wraps Android calls whose availability depends on the SDK level behind static methods.
 * @TargetApi only tells lint which level each call needs; it adds no check when the app runs. The
 * first three methods call through directly, while recreate, setLayerType and setUiOptions compare
 * Build.VERSION.SDK_INT first and do nothing on older devices.
 */
package com.belbevo.sc.x.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import java.io.File;

/**
 * 为不同版本的安卓不兼容的类
 */
public class MethodsCompat {
    /**
     * Called unconditionally, so the caller must be on the stated level or newer.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static void overridePendingTransition(Activity activity, int enterAnim, int exitAnim) {
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
    public static Bitmap getThumbnail(ContentResolver cr, long origId, int kind, BitmapFactory.Options options) {
        return MediaStore.Images.Thumbnails.getThumbnail(cr, origId, kind, options);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void recreate(Activity activity) {
        // Below HONEYCOMB this returns without recreating the activity, so the caller sees no
        // effect and no error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            activity.recreate();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setLayerType(View view, int layerType, Paint paint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setLayerType(layerType, paint);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void setUiOptions(Window window, int uiOptions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            window.setUiOptions(uiOptions);
        }
    }
}
