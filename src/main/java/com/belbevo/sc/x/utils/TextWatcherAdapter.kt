/*
 * Gives every TextWatcher callback an empty body, so subclasses override only the callbacks they
 * need.
 */
package com.belbevo.sc.x.utils

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher的空实现, 按需覆盖
 */
open class TextWatcherAdapter : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
