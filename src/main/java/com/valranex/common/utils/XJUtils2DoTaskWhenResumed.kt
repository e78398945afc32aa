/*
 * A lifecycle callback that runs a suspending action once, on the main thread, the next time its
 * activity resumes. It unregisters itself before launching the action, so later resumes do not run
 * it again.
 */
package com.valranex.common.utils

import android.app.Activity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class XJUtils2DoTaskWhenResumed(val action : suspend () -> Unit) : Utils.ActivityLifecycleCallbacks() {
    override fun onActivityResumed(activity: Activity) {
        ActivityUtils.removeActivityLifecycleCallbacks(activity, this)
        MainScope().launch {
            action.invoke()
        }
    }
}
