/*
 * Activity lifecycle callback that removes itself from ActivityUtils the first time any activity
 * resumes, so it acts only once.
 */
package com.zenverex.emulator64.emulators

import android.app.Activity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

class InstallMonitorCallbacks : Utils.ActivityLifecycleCallbacks() {

    /**
     * Unregisters itself on the first resume.
     */
    override fun onActivityResumed(activity: Activity) {
        ActivityUtils.removeActivityLifecycleCallbacks(this);
    }

}
