/*
 * Shows one toast at a time: each show call cancels the toast held in static state, then builds a
 * new one and shows it. When system notifications are disabled for the app and the context is an
 * Activity, an EToast is used in place of android.widget.Toast; otherwise a system Toast centred
 * on screen is used. The chosen object is kept in the static mToast, so the instance show and
 * setText methods and the static cancel all act on the most recent toast.
 */
package com.belbevo.sc.x.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import com.belbevo.sc.x.app.MainApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ToastUtils {

    private static final String TAG = "ToastUtils";
    /**
     * 0 means notifications are allowed and 1 means they are blocked; the String constructor
     * recomputes it on every call.
     */
    private static int checkNotification;
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    public static final int LENGTH_LONG = 1;
    public static final int LENGTH_SHORT = 0;
    private static ToastUtils lastToast;
    /**
     * Typed as Object because it holds either an EToast or a Toast; each user dispatches on its
     * runtime type.
     */
    private static Object mToast;

    private ToastUtils(Context context, String s, int i) {
        try {
            checkNotification = isNotificationEnabled(context)? 0 : 1;

            if (checkNotification == 1 && context instanceof Activity) {
                mToast = EToast.makeText(context, s, i);
            } else {
                android.widget.Toast toastNoti = android.widget.Toast.makeText(context, s, i);
                toastNoti.setGravity(Gravity.CENTER, 0, 0);
                mToast = toastNoti;
            }
        } catch (Exception e) {
            mToast = null;
            MLog.e("toast exception:" + e);
        }
    }

    private ToastUtils(Context context, int i, int i1) {
        // Reuses the last computed notification state unless it is -1.
        if (checkNotification == -1){
            checkNotification = isNotificationEnabled(context)? 0 : 1;
        }
        if (checkNotification == 1 && context instanceof Activity) {
            mToast = EToast.makeText(context, i, i1);
        } else {
            mToast = android.widget.Toast.makeText(context, i, i1);
        }
    }

    public static void show(Context context , String s , int i){
        try {
            if (lastToast != null){
                cancel();
            }
            lastToast = new ToastUtils(context,s,i);
            lastToast.show();
        }catch (RuntimeException e){
            MLog.e("toast exception:" + e);
        }
    }

    public static void show(Context context , String s){
        show(context,s,LENGTH_SHORT);
    }

    public static void show(Context context , int i){
        show(context,i,LENGTH_SHORT);
    }

    public static void show(Context context , int i,int length){
        // Text is resolved through the application's resources rather than the passed context,
        // then shown through the String overload.
        show(context, MainApplication.getApp().getResources().getText(i).toString(),length);
    }

    public void show(){
        if (mToast instanceof EToast){
            ((EToast) mToast).show();
        }else if (mToast instanceof Toast){
            ((Toast) mToast).show();
        }
    }

    public static void cancel(){
        if (mToast != null) {
            if (mToast instanceof EToast){
                ((EToast) mToast).cancel();
            }else if (mToast instanceof Toast){
                ((Toast) mToast).cancel();
            }
        }
    }

    public void setText(int user_name_error) {
        if (mToast instanceof EToast){
            ((EToast) mToast).setText(user_name_error);
        }else if (mToast instanceof Toast){
            ((Toast) mToast).setText(user_name_error);
        }
    }

    public void setText(CharSequence charSequence) {
        if (mToast instanceof EToast){
            ((EToast) mToast).setText(charSequence);
        }else if (mToast instanceof Toast){
            ((Toast) mToast).setText(charSequence);
        }
    }

    /**
     * Returns true before KitKat and whenever reflection fails, so in both cases the system Toast
     * path is taken.
     */
    private static boolean isNotificationEnabled(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // checkOpNoThrow and OP_POST_NOTIFICATION are looked up by name through reflection;
            // the field is static, so the argument passed to get is ignored.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            int value = (int) opPostNotificationValue.get(Integer.class);
            // Counts as enabled only when the op mode for this app's uid and package equals
            // MODE_ALLOWED.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
