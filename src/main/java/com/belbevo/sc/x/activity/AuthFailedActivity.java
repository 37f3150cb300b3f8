/*
 * Shows a fixed authentication-failure screen by inflating its layout, with no other logic.
 */
package com.belbevo.sc.x.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belbevo.sc.x.R;

public class AuthFailedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_failed);
    }


}
