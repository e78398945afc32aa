package com.valranex.common.emulators

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

class MonitorInstallCallback:Utils.ActivityLifecycleCallbacks() {
    /**
     * Every call ends by throwing NullPointerException.
     */
    override fun onActivityResumed(activity: Activity) {
        ActivityUtils.removeActivityLifecycleCallbacks(null, this)
        throw NullPointerException()
    }
}
