/*
 * Each factory returns a ReadOnlyProperty to be used with by in an Activity; because the getter
 * reads activity.intent every time, an intent replaced through setIntent is seen on the next read.
 */
package com.valranex.libaidoo.base

import android.app.Activity
import kotlin.properties.ReadOnlyProperty

/**
 * Read-only properties backed by the extras of the activity's intent, read on each access; a
 * missing extra reads as the default.
 */
fun intentExtraString(key: String, default: String = "") =
    ReadOnlyProperty<Activity, String> { activity, _ -> activity.intent.getStringExtra(key) ?: default }

/**
 * A missing double extra reads 1.0 unless another default is given.
 */
fun intentExtraDouble(key: String, default: Double = 1.0) =
    ReadOnlyProperty<Activity, Double> { activity, _ -> activity.intent.getDoubleExtra(key, default) }

fun intentExtraInt(key: String, default: Int = 0) =
    ReadOnlyProperty<Activity, Int> { activity, _ -> activity.intent.getIntExtra(key, default) }

fun intentExtraBoolean(key: String, default: Boolean = false) =
    ReadOnlyProperty<Activity, Boolean> { activity, _ -> activity.intent.getBooleanExtra(key, default) }
