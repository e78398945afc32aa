/*
 * Activity lifecycle listener whose only reaction, when an activity resumes, is dropping its own
 * registration in ActivityUtils, which makes it one-shot.
 */
package com.valranex.common.emulators

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

class MonitorInstallCallback:Utils.ActivityLifecycleCallbacks() {
    /**
     * Unregisters itself on the first resume.
     */
    override fun onActivityResumed(activity: Activity) {
        ActivityUtils.removeActivityLifecycleCallbacks(this)
    }
}
