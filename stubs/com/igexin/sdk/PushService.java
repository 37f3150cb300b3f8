// Stand-in for the Getui SDK's push service base (com.igexin.sdk.PushService): a plain Service; the
// stand-in PushManager does its work without it.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
