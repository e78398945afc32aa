/*
 * Exposes two lazily initialised values, each of which evaluates to 0.
 */
package com.valranex.common.utils

import android.annotation.SuppressLint

@SuppressLint("PrivateApi")
object ViewUtils2 {
    val firstValue by lazy {
        0
    }

    val secondValue by lazy {
        0
    }
}
