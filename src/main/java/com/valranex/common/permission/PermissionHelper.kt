/*
 * Requests runtime permissions from the current top activity through XXPermissions and runs a
 * suspend action once every requested permission is granted. Every request goes through
 * requestPermissions, which skips the dialog when all permissions are already held. Otherwise it
 * routes the result either to the granted action or to the result callback with the denied list.
 * requestStorage uses the storage permission set and, on its first grant in the process, checks
 * the storage directories on the IO dispatcher before running the caller's action.
 */
package com.valranex.common.permission

import android.os.Build
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.R
import com.valranex.common.extension.logger
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.SP2Utils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.hjq.permissions.tools.PermissionApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

object PermissionHelper {

    // The root dir is checked only once, after the first storage grant.
    private var rootDirPending: Boolean = true

    /**
     * Built on first access: API 32 and lower add legacy read/write storage, API 33 and higher add
     * the per-media image, audio and video reads.
     */
    val storagePermissions: List<IPermission> by lazy {
        buildList {
            add(PermissionLists.getManageExternalStoragePermission())
            if (Build.VERSION.SDK_INT <= 32) {
                add(PermissionLists.getReadExternalStoragePermission())
                add(PermissionLists.getWriteExternalStoragePermission())
            } else {
                add(PermissionLists.getReadMediaImagesPermission())
                add(PermissionLists.getReadMediaAudioPermission())
                add(PermissionLists.getReadMediaVideoPermission())
            }
        }
    }

    fun request(permission: IPermission, grantedAction: (suspend () -> Unit)?) {
        requestPermissions(listOf(permission), null, grantedAction)
    }

    /**
     * PermissionResultHandler(null) ignores denials, so callback runs only after every storage
     * permission is granted.
     */
    fun requestStorage(callback: (suspend () -> Unit)?) {
        requestPermissions(
            storagePermissions,
            resultCallback = PermissionResultHandler(null),
            grantedAction = {
                withContext(Dispatchers.IO) {
                    // The flag is cleared before checking, so later grants skip this block even if
                    // the check below fails.
                    if (rootDirPending) {
                        rootDirPending = false
                        if (!PathUtils2.checkDirs()) {
                            // Falls back to the app's internal files directory, persisting it as
                            // rootDir2 before rechecking.
                            val dirPath = Utils.getApp().filesDir?.absolutePath ?: ""
                            SP2Utils.rootDir2 = dirPath
                            PermissionHelper.logger().i("new rootDir2. ${SP2Utils.rootDir2}")
                            if (!PathUtils2.checkDirs()) {
                                ToastUtils.showShort(R.string.file_permission_denied)
                                // Exits only the IO block; callback below still runs, and stopCore
                                // is skipped.
                                return@withContext
                            }
                            // Posted only when the fallback directory passes the recheck.
                            EventBus.getDefault().post(Events.RootPathChanged())
                        }
                        ChannelUtils.channelCore.stopCore()
                    }
                }
                callback?.invoke()
            },
        )
    }

    fun requestPermissions(
        permissions: List<IPermission>,
        resultCallback: ((List<IPermission>, Boolean) -> Unit)?,
        grantedAction: (suspend () -> Unit)?,
    ) {
        val activity = ActivityUtils.getTopActivity()
        val grantedCallback = GrantedCallback(grantedAction)
        // No dialog or interceptor runs when everything is already granted; the action still
        // launches.
        if (PermissionApi.isGrantedPermissions(activity, permissions)) {
            logger().d("isGrantedPermissions true. $permissions")
            grantedCallback.invoke()
            return
        }
        val callback: OnPermissionCallback = object : OnPermissionCallback {
            override fun onResult(granted: List<IPermission>, denied: List<IPermission>) {
                if (denied.isEmpty()) {
                    grantedCallback.invoke()
                } else {
                    // True when at least one denied permission is permanently denied for this
                    // activity.
                    val doNotAskAgain = denied.any { it.isDoNotAskAgain(activity) }
                    resultCallback?.invoke(denied, doNotAskAgain)
                }
            }
        }
        XXPermissions.with(activity)
            .permissions(permissions)
            .interceptor(PermissionInterceptor())
            .description(PermissionDescription())
            .request(callback)
    }
}
