/*
 * Shows the text in MainApplication.testLog in a TextView, read once in onCreate after the layout
 * is set and the status bar is made light and transparent.
 */
package com.belbevo.sc.x.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.app.MainApplication;
import com.belbevo.sc.x.utils.StatusBarUtils;

public class LogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        StatusBarUtils.from(this).setLightStatusBar(true).setTransparentStatusbar(true).process();
        TextView textView = findViewById(R.id.text);
        textView.setText(MainApplication.testLog);
    }
}
