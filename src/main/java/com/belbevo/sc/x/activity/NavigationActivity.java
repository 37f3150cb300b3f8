/*
 * An AppCompatActivity with no members of its own, so it adds no behaviour.
 */
package com.belbevo.sc.x.activity;

import android.support.v7.app.AppCompatActivity;

public class NavigationActivity extends AppCompatActivity {
}
