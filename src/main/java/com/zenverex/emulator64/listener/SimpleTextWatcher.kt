package com.zenverex.emulator64.listener

import android.text.TextWatcher

/**
 * Text watcher with empty defaults for the before/on change callbacks.
 */
interface SimpleTextWatcher : TextWatcher {
    /**
     * Only the before and on change hooks get defaults, so implementers still must write
     * afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
