/*
 * Wraps permission requests around the top activity. One method is a general request with granted
 * and denied callbacks. The other is a file-access gate that runs an action only once access is
 * held. When access is missing, the gate either shows a toast or shows a non-cancelable bottom
 * dialog whose OK button carries the action onward.
 */
package com.zenverex.emulator64.utils

import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BottomAlertDialog

object PermissionUtil2 {
    /**
     * Requests go through XXPermissions on ActivityUtils.getTopActivity(). A denial always shows a toast before
     * deniedCallback runs.
     */
    fun request(
        permissions: Array<String>,
        deniedCallback: ((permissions: MutableList<String>, never: Boolean) -> Unit)? = null,
        grantedCallback: ((permissions: MutableList<String>, all: Boolean) -> Unit)? = null,
    ) {
        XXPermissions(ActivityUtils.getTopActivity()).run {
            c(permissions)
            d(object : OnPermissionCallback {
                override fun a(permissions: MutableList<String>, all: Boolean) {
                    grantedCallback?.invoke(permissions, all)
                }

                override fun b(permissions: MutableList<String>, never: Boolean) {
                    ToastUtils.showLong(R.string.access_permission_failure)
                    deniedCallback?.invoke(permissions, never)
                }
            })
        }
    }

    /**
     * If XXPermissions.b holds for the group, the action runs at once. Otherwise it does not run
     * here, and only the dialog path hands it on, through PermissionSettingsListener.
     */
    fun requestFileAccess(function: () -> Unit) {
        val activity = ActivityUtils.getTopActivity()

        val permissions = Permissions.Group.permissions
        if (XXPermissions.b(activity, *permissions)) {
            function()
        } else {
            if (XXPermissions.a(activity, *permissions)) {
                // On this path no dialog appears and the action is not run.
                ToastUtils.showShort("您已拒绝授予文件管理权限，请在系统设置中权限")
            } else {
                val listener = PermissionSettingsListener(null, function)
                val builder: AlertDialog.Builder = BottomAlertDialog
                    .Builder(activity!!, 2132017510)
                builder.setTitle(R.string.file_access_permission)
                // message and cancelable flag are set on the builder
                builder.setMessage(R.string.go_authorize)
                // The dialog is non-cancelable, so it closes only through one of its two buttons.
                builder.setCancelable(false)
                builder
                    .setNegativeButton(R.string.cancel, DialogButtonListener(0, null))
                    .setPositiveButton(R.string.ok, DialogButtonListener(1, listener))
                    .show()
            }
        }
    }
}
