package com.belbevo.sc.x;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevo.sc.x.activity.IndexActivity;
import com.belbevo.sc.x.activity.mainMap.MainMapActivity;

import org.junit.Test;

/**
 * The app's start on its host: `mvn -q test -Dtest=AppRun` creates the real MainApplication, launches
 * IndexActivity as the launcher would, follows what the app opens and prints what each screen shows. The
 * backend stand-in runs in the same process. Left out of the default test run (pom.xml).
 */
public class AppRun extends AppTest {

    @Test
    public void run() {
        System.out.println("backend stand-in: " + System.getProperty("sharecar.backend"));
        IndexActivity index = launch(IndexActivity.class);
        show(index);
        ViewPager pager = index.findViewById(R.id.vp_viewPager);
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            idle();
            show(index);
        }
        click(index, R.id.btn_index);
        MainMapActivity map = next(MainMapActivity.class);
        settle(2000);
        show(map);
    }

    private static void show(Activity activity) {
        StringBuilder out = new StringBuilder("==== " + activity.getClass().getSimpleName() + "\n");
        texts(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }
}
