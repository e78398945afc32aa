/*
 * Starts an activity by its class from the current top activity, optionally passing a Bundle as
 * extras. If the class carries NeedLogin and the channel user is not logged in, the channel login
 * is started instead.
 */
package com.zenverex.emulator64.extension

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.valranex.common.utils.ChannelUtils
import com.zenverex.emulator64.base.NeedLogin

fun startActivity(clazz: Class<*>, bundle: Bundle?) {
    // For a logged-out user, login(null) is called and this function returns without starting the
    // target activity.
    if (clazz.isAnnotationPresent(NeedLogin::class.java) && !ChannelUtils.channelUser.isLoggedIn()) {
        ChannelUtils.channelLogin.login(null)
        return
    }
    // Both branches build an explicit intent from the app's package name and the class name; they
    // differ only in whether extras are copied in.
    if (bundle == null) {
        val context = ActivityUtils.getTopActivity()
        val intent = Intent()
        intent.component = ComponentName(context.packageName, clazz.name)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    } else {
        val context = ActivityUtils.getTopActivity()
        val intent = Intent()
        intent.putExtras(bundle)
        intent.component = ComponentName(
            context.packageName,
            clazz.name
        )
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
