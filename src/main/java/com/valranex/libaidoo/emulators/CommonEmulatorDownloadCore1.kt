package com.valranex.libaidoo.emulators

import app.callbacks.DialogAction
import app.callbacks.DispatchFunction2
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
                                                lockFile: File, emu: CommonEmulator, game: DlGame, emuCore: String?, gameFile: String?) {

    val info = XJUtils2.getUrlFileSizeAndModifiedTime(url)
    val (size, modifiedTime) = info
    if (size < 0 || modifiedTime.isNullOrEmpty()) {
        ToastUtils.showShort(R.string.network_error)
        dispatch?.dismissMessage()
        logger().log(5, "get inet file info fail. $size to $modifiedTime, $url")
        return
    }

    val downloadInfo = DlInfo(url, null, coreFileName!!, lockFile.parent!!, true)
    val onComplete = CoreDownloadCallback(dispatch, this, lockFile, url, modifiedTime, emu, game, emuCore, gameFile)
    val onProgressChange = DispatchFunction2(2, this, dispatch)
    val onCancel = DialogAction(1, this, dispatch)
    DlUtil.download(downloadInfo, onComplete, onProgressChange, onCancel)
}
