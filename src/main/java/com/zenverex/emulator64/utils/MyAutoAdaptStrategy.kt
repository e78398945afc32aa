/*
 * AutoSize hands applyAdapt each target together with its activity. Only a target that implements
 * MyCustomAdapt reaches autoConvertDensityOfCustomAdapt; every other target returns without any
 * density change.
 */
package com.zenverex.emulator64.utils

import android.app.Activity
import com.zenverex.emulator64.base.MyCustomAdapt
import me.jessyan.autosize.AutoAdaptStrategy
import me.jessyan.autosize.AutoSize

/**
 * AutoSize strategy of the app: only screens that opt in through MyCustomAdapt are adapted (to the
 * size they give); every other screen keeps the system density.
 */
class MyAutoAdaptStrategy : AutoAdaptStrategy {
    override fun applyAdapt(target: Any, activity: Activity) {
        if (target is MyCustomAdapt) {
            AutoSize.autoConvertDensityOfCustomAdapt(activity, target)
        }
    }
}
