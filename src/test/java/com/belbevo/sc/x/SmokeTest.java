package com.belbevo.sc.x;

import android.os.Looper;

import com.belbevo.sc.x.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void start() throws Exception {
        if (System.getProperty("sharecar.backend") == null) {
            int port = server.Backend.start(0);
            System.setProperty("sharecar.backend", "http://127.0.0.1:" + port);
        }
        IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        for (int i = 0; i < 50; i++) { Shadows.shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        android.content.Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        System.out.println("NEXT: " + next);
    }
}
