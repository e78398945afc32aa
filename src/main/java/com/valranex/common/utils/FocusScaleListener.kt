/*
 * Scales the stored view to scaleValue on focus gain and back to 1 on loss, ignoring v.
 */
package com.valranex.common.utils

import android.view.View

class FocusScaleListener(private val view: View, private val scaleValue: Float) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            animateScale(view, scaleValue.toFloat())
        } else {
            animateScale(view, 1f)
        }
    }

}
