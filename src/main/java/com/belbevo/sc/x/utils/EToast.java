/*
 * Shows a short text message by adding a TextView to the Activity's content view, then removes it
 * after a delay posted to the main-thread Handler. show cancels any earlier display before
 * attaching the view and scheduling the hide. cancel removes both the pending hide and the view,
 * so either method can be called repeatedly.
 */
package com.belbevo.sc.x.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 画在Activity窗口内的提示, 用于系统通知被关闭时代替Toast
 */
public class EToast {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final TextView textView;
    private final int duration;
    /**
     * Bound to this instance, so removeCallbacks(hide) clears only this toast's pending hide and
     * leaves other toasts on the shared static handler alone.
     */
    private final Runnable hide = this::cancel;

    private EToast(Context context, CharSequence text, int duration) {
        // The context must be an Activity, because any other Context fails this cast with
        // ClassCastException.
        this.activity = (Activity) context;
        this.duration = duration;
        textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xCC333333);
        textView.setPadding(32, 16, 32, 16);
    }

    public static EToast makeText(Context context, String text, int duration) {
        return new EToast(context, text, duration);
    }

    public static EToast makeText(Context context, int resId, int duration) {
        return new EToast(context, context.getText(resId), duration);
    }

    public void show() {
        // Cancelling first means a view that still has a parent is never added again, which
        // ViewGroup.addView rejects, and it restarts the timer.
        cancel();
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        content.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // LENGTH_LONG maps to 3500 ms and any other duration to 2000 ms.
        handler.postDelayed(hide, duration == ToastUtils.LENGTH_LONG ? 3500 : 2000);
    }

    public void cancel() {
        handler.removeCallbacks(hide);
        if (textView.getParent() != null) ((ViewGroup) textView.getParent()).removeView(textView);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
