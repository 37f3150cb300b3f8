/*
 * Shows short toasts centred on screen in whichever activity is currently resumed, cancelling the
 * previous toast so messages replace rather than queue.
 */
package com.belbevo.sc.x.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.belbevo.sc.x.activity.BaseActivity;
import com.belbevo.sc.x.app.MainApplication;

import java.lang.ref.WeakReference;

public class MToast {

    private static WeakReference<Toast> lastToast;

    public static void show(String msg) {
        if (StringUtils.isEmpty(msg)) return;
        BaseActivity currentResumeActivity = MainApplication.getActivityManager().getCurrentResumeActivity();
        if (currentResumeActivity == null) return;
        currentResumeActivity.runOnUiThread(() -> {
            // The weak reference lets a dismissed toast be collected; if it is still held, it is
            // cancelled before the new one is shown, all on the UI thread.
            if (lastToast != null && lastToast.get() != null) {
                lastToast.get().cancel();
                lastToast = null;
            }
            Toast toast = Toast.makeText(currentResumeActivity, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            lastToast = new WeakReference<>(toast);
        });
    }
}
