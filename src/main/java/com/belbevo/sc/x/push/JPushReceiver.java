/*
 * Broadcast receiver that picks a branch by the push intent's action string. A registration id is
 * saved locally and, if the user is logged in, uploaded to the server. A custom message has its
 * JSON extra parsed, and the "extra" field is handed to PushGetManager. Opening a notification
 * starts IndexActivity, and every other action is only logged. Before branching, printBundle logs
 * all extras: it reads a few known keys with their typed getters and expands the extra JSON into
 * one line per field.
 */
package com.belbevo.sc.x.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belbevo.sc.x.activity.IndexActivity;
import com.belbevo.sc.x.app.MainApplication;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.http.HttpMethods;
import com.belbevo.sc.x.http.request.action.SimpleHttpAction;
import com.belbevo.sc.x.http.request.bean.common.S_Cid;
import com.belbevo.sc.x.utils.MLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */


public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "Wang_wu JPush-Example";

    /**
     * Every exception is caught and logged, so a failed branch ends handling.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // If the intent carries no extras, bundle is null and printBundle throws. The catch
            // below then logs the error, and no branch runs.
            Bundle bundle = intent.getExtras();
            MLog.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                MLog.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

                // An empty id is not stored, so a previously saved id is kept.
                if (!TextUtils.isEmpty(regId)) {
                    LocalDataManager.getInstance().setCid(regId);
                }
                // The upload sends regId exactly as received whenever a login is present, so it is
                // sent even if the id is empty.
                if (LocalDataManager.getInstance().isLogin()) {
                    new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_UP_CID()).post(new S_Cid(regId));
                }
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                MLog.w(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // Logs the activities currently open, to show which screens exist when the message
                // arrives.
                MLog.e("开启的页面有: " + MainApplication.getActivityManager().getBaseActivitys());
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                MLog.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt returns 0 when the key is absent.
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                MLog.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                MLog.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // Opening a notification launches the app's start screen with all push extras.
                // NEW_TASK is required because a receiver context is not an Activity. CLEAR_TOP
                // removes anything above an existing instance.
                Intent newintent = new Intent(context, IndexActivity.class);
                newintent.putExtras(bundle);
                newintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(newintent);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                MLog.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false if the connection flag is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                MLog.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                MLog.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            MLog.e(TAG, "[MyReceiver] onReceive error: " + e);
            e.printStackTrace();
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per key. The notification id and the connection flag use their typed
        // getters because getString would return null for their int and boolean values.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty extra adds no line for that key, and the loop moves on to the
                // next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    MLog.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    // Each JSON field becomes its own line, so {"extra":"42"} adds
                    // "key:cn.jpush.android.EXTRA, value: [extra - 42]".
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON only logs an error and adds no line, so the rest of the
                    // bundle still prints.
                    MLog.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        String orderId = null;
        try {
            // If parsing throws JSONException, orderId stays null and is still passed to findPush.
            JSONObject jsonObj = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            // optString returns "" when the "extra" field is absent, so findPush then gets an
            // empty string rather than null.
            orderId = jsonObj.optString("extra");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MLog.w("JPush受到推送:" + orderId);
        PushGetManager.INSTANCE.findPush(orderId);
    }
}
