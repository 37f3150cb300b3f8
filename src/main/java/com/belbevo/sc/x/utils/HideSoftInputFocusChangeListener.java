/*
 * Used as a focus listener on an input view. When that view loses focus, it asks the input method
 * manager to hide the soft keyboard for the view's window. Gaining focus does nothing.
 */
package com.belbevo.sc.x.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入框失去焦点时收起软键盘
 */
public class HideSoftInputFocusChangeListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
