/*
 * Starts the download of an emulator core file. It first queries the URL's size and modification
 * time, and stops with a network-error toast if either is unavailable. Otherwise it asks DlUtil to
 * download into the lock file's directory. Progress updates the wait message and the activity
 * dialog, failure clears the message and shows a toast, and completion goes to
 * CoreDownloadCallback along with the modification time.
 */
package com.valranex.libaidoo.emulators

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.base.IBase
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.logger
import com.valranex.common.utils.DlInfo
import com.valranex.common.utils.DlUtil
import com.valranex.common.utils.XJUtils2
import com.valranex.libaidoo.R
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.downloadCore(url: String, dispatch: IBase?, coreFileName: String?,
                                                lockFile: File, emu: CommonEmulator, game: DlGame, emuCore: String, gameFile: String?) {

    val info = XJUtils2.getUrlFileSizeAndModifiedTime(url)
    val (size, modifiedTime) = info
    // A negative size or a missing time counts as failure, and the wait message is dismissed
    // before returning.
    if (size < 0 || modifiedTime.isNullOrEmpty()) {
        ToastUtils.showShort(R.string.network_error)
        dispatch?.dismissMessage()
        logger().log(Log.WARN, "get inet file info fail. $size to $modifiedTime, $url")
        return
    }

    // coreFileName must be non-null and lockFile must have a parent directory, or this line
    // throws.
    val downloadInfo = DlInfo(url, null, coreFileName!!, lockFile.parent!!, true)
    val onComplete = CoreDownloadCallback(dispatch, this, lockFile, url, modifiedTime, emu, game, emuCore, gameFile)
    val onProgressChange: (Long, Long) -> Unit = { downloaded, total ->
        // Integer percent, for example 512 of 2048 gives 25. A total of zero throws
        // ArithmeticException.
        val percent = downloaded * 100 / total
        logger().log(Log.DEBUG, "download core file. ${percent}%")
        dispatch?.let { IBase.showMessageWithDefault(it, "${percent.toInt()}%") }
        XJUtils2.setActivityDialogProgress(percent.toInt())
    }
    val onCancel = { reason: String ->
        logger().log(Log.WARN, "download core fail. $reason")
        dispatch?.dismissMessage()
        ToastUtils.showShort(R.string.download_fail, reason)
    }
    DlUtil.download(downloadInfo, successCallback = onComplete, progressCallback = onProgressChange, failureCallback = onCancel)
}
