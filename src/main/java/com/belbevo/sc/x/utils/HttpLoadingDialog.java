/*
 * Keeps at most one loading dialog per string key, shown over an activity and closed by that key.
 * A cancel listener set beforehand is attached only to the next dialog shown and is then dropped.
 */
package com.belbevo.sc.x.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.belbevo.sc.x.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求的加载框, 每个请求方法一个
 */
public class HttpLoadingDialog {
    private static final Map<String, Dialog> dialogs = new HashMap<>();
    private static DialogInterface.OnCancelListener onCancelListener;

    public static void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        onCancelListener = listener;
    }

    public static void show(Activity activity, String key) {
        if (activity == null || activity.isFinishing()) return;
        // Any dialog still held under the same key is closed first, so repeated shows replace the
        // dialog rather than stack.
        dismiss(key);
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.warp_dialog)
                .setView(LayoutInflater.from(activity).inflate(R.layout.view_loading, null))
                .setOnCancelListener(onCancelListener)
                .create();
        // The listener is cleared after use, so a later show() gets none unless
        // setOnCancelListener is called again.
        onCancelListener = null;
        dialogs.put(key, dialog);
        dialog.show();
    }

    public static void dismiss(String key) {
        // The key is removed even when its dialog is no longer showing, so it is never held twice.
        Dialog dialog = dialogs.remove(key);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                MLog.e("加载框关闭失败" + e);
            }
        }
    }
}
