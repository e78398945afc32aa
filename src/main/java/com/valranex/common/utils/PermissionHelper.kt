/*
 * Requests runtime permissions through XXPermissions from the current top activity and passes the
 * outcome to caller callbacks. request may show a confirmation dialog first, then launches the
 * request or, when the pre-check passes, goes straight to a shared result handler. That handler
 * runs on a new IO coroutine. requestStorage also creates the app's working directories once,
 * guarded by needsDirCreation.
 */
package com.valranex.common.utils

import android.Manifest
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.elvishew.xlog.LogLevel
import com.valranex.common.R
import com.valranex.common.extension.logger
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PermissionHelper {
    /**
     * Cleared before the directories are created, so the creation block runs only until something
     * sets this back to true; a failed directory does not reset it.
     */
    var needsDirCreation: Boolean = true

    // - - - - - - - - - -
    // request
    // - - - - - - - - - -

    fun request(permissions: List<String>, tips: String?,
        permissionListener: ((List<String>, Boolean)->Unit)?,
        resultCallback: (suspend ()->Unit)?) {
        // Read once per call, so the pre-check and the request both use this same activity.
        val activity = ActivityUtils.getTopActivity()
        // result
        val onReqDenied2 = { denied: List<String>, success: Boolean ->
            CoroutineScope(Dispatchers.IO).launch {
                if (success) {
                    resultCallback?.invoke()
                } else {
                    logger().d(LogLevel.INFO, "req denied2 $denied")
                    ToastUtils.showShort(R.string.tips_permission_denied)
                    permissionListener?.invoke(permissions.toList(), false)
                }
            }
        }
        // When this returns true, no dialog or request is made and the handler runs at once with
        // success true.
        if (XXPermissions.a(activity, permissions)) {
            logger().log(Log.DEBUG, "isGrantedPermissions true. $permissions")
            onReqDenied2(permissions.toList(), true)
            return // already granted
        }
        // request
        val fireRequest = {
            XXPermissions.with(activity).permission(permissions).request(object : OnPermissionCallback {
                override fun onGranted(granted: MutableList<String>, allSuccess: Boolean) {
                    // On a partial grant, only permissionListener is called, with the granted
                    // subset and true; resultCallback is not invoked.
                    if (allSuccess) {
                        onReqDenied2(granted, true)
                    } else {
                        permissionListener?.invoke(granted, true)
                    }
                }

                // doNotAskAgain is ignored, so every denial takes the failure path.
                override fun onDenied(denied: MutableList<String>, doNotAskAgain: Boolean) {
                    logger().d(LogLevel.INFO, "req denied1 $denied")
                    onReqDenied2(denied, false)
                }
            })
        }
        // fire
        val title = StringUtils.getString(R.string.permission_tips_title)
        val confirm = StringUtils.getString(R.string.ok)
        // A non-null tips fires the request from the dialog's confirm action; null fires it
        // directly.
        tips?.also {
            ChannelUtils.channelView.confirmDialog(title, it, confirm, null) { fireRequest() }
        } ?: fireRequest()
    }

    val storagePermissions = lazy { listOf(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE) }

    // - - - - - - - - - -
    // public methods
    // - - - - - - - - - -

    fun requestPermission(permission: String, tips: String?, resultCallback: (suspend ()->Unit)?) {
        request(listOf(permission), tips, null, resultCallback)
    }

    fun requestStorage(resultCallback: (suspend ()->Unit)?) {
        // This is always non-null, so storage requests show the dialog unless the pre-check passes
        // first.
        val tips = StringUtils.getString(R.string.permission_tips_file_dir, AppUtils.getAppName())
        // With this no-op listener, a denial only shows a toast, and a partial grant shows
        // nothing.
        request(storagePermissions.value, tips, { _, _ -> }) {
            withContext(Dispatchers.IO) {
                if (needsDirCreation) {
                    needsDirCreation = false
                    // create all file-dir
                    val files = arrayOf(PathUtils2.gameDir, PathUtils2.romDir(),
                        PathUtils2.saveDir, PathUtils2.stateDir, PathUtils2.biosDir,
                        "${PathUtils2.userDir()}/cheats","${PathUtils2.userDir()}/icons","${PathUtils2.userDir()}/archives",
                        PathUtils2.coreDir, PathUtils2.downloadDir, PathUtils2.cacheDir(),
                        PathUtils2.logDir)
                    files.forEach {
                        // A directory that cannot be created is logged and the loop moves on to
                        // the next one.
                        if (!FileUtils.createOrExistsDir(FileUtils.getFileByPath(it))) {
                            PathUtils2.logger().e("create dir fail. $it")
                        }
                    }
                    FileUtils.delete("${PathUtils2.userDir()}/keys")
                    PathUtils2.logger().d(LogLevel.INFO, "file dir: ${PathUtils2.fileDir}")
                    PathUtils2.logger().d(LogLevel.INFO, "root dir: ${SP2Utils.getRootDir()}")
                    PathUtils2.logger().d(LogLevel.INFO, "abi: ${PathUtils2.abi}")
                    ChannelUtils.channelCore.onStorageReady()
                }
            }
            // Runs on every successful result, including those after the directories were already
            // set up.
            resultCallback?.invoke()
        }
    }
}
