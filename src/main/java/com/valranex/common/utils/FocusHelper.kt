/*
 * Holds focus helpers for views: a short scale animation, a function that attaches a
 * FocusScaleListener with factor 1.05, and two shake animations that are built from a provider on
 * first use.
 */
@file:JvmName("FocusHelper")

package com.valranex.common.utils

import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.view.ViewCompat

/**
 * 焦点放大/缩小动画
 */
fun animateScale(view: android.view.View, scale: Float) {
    // The scale is absolute, so passing 1f restores normal size.
    ViewCompat.animate(view)
        .scaleX(scale)
        .scaleY(scale)
        .setDuration(100L)
        .setInterpolator(AccelerateInterpolator())
        .start()
}

fun addFocusScaleListeners(view: android.view.View) {
    // Setting the listener replaces any focus listener already on the view.
    listOf(view).forEach { v ->
        v.setOnFocusChangeListener(FocusScaleListener(v, 1.05f))
    }
}

/**
 * Shake animations played when focus can't move further: the first for left/right, the second
 * for up/down.
 */
val firstLazy: Lazy<android.view.animation.Animation> = lazy { app.provider.SingletonProvider(18)() as android.view.animation.Animation }
/**
 * Built on first access of value, then cached.
 */
val secondLazy: Lazy<android.view.animation.Animation> = lazy { app.provider.SingletonProvider(19)() as android.view.animation.Animation }
