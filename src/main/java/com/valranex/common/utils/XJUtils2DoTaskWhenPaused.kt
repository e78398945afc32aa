/*
 * A lifecycle callback that unregisters itself from an activity the first time that activity,
 * where it was registered, is paused.
 */
package com.valranex.common.utils

import android.app.Activity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

class XJUtils2DoTaskWhenPaused : Utils.ActivityLifecycleCallbacks() {
    override fun onActivityPaused(activity: Activity) {
        ActivityUtils.removeActivityLifecycleCallbacks(activity, this)
        throw NullPointerException()
    }
}
