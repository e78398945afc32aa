package com.valranex.libaidoo.emulators

import app.callbacks.SwitchFunction1
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.logger
import com.valranex.common.utils.CoreHelper2
import com.valranex.common.utils.DlInfo
import com.valranex.common.utils.DlUtil
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArcadeEmulator(emuId: Int) : CommonEmulator(emuId) {
    override suspend fun launchGame(game: DlGame, gameName: String, gameUrl: String) {
        val cheatsReady = withContext(Dispatchers.IO) {
            val cheatsZip = "https://dl.emulator-files.example/emulatorfile/cheat/fbneo/cheats.zip"
            val (fileSize, modifiedTime) = XJUtils2.getUrlFileSizeAndModifiedTime(cheatsZip)
            // A negative size or blank modified time means the server lookup failed; launching
            // still goes ahead if an earlier download left a cache entry.
            if (fileSize < 0 || modifiedTime.isNullOrEmpty()) {
                XJUtils2.dismissActivityDialog()
                logger.d(5, "get inet file info fail. $fileSize to $modifiedTime, $cheatsZip")
                val cached = CoreHelper2.getUrlCache(cheatsZip)
                if (cached.isNullOrEmpty()) {
                    ToastUtils.showShort(2131952505)
                    return@withContext false
                } else {
                    return@withContext true
                }
            }
            val downloadDir = PathUtils2.getRootDir().run {
                this + "/system/fbneo/"
            }

            val files = FileUtils.listFilesInDir(downloadDir)
            // An empty or absent system/fbneo folder always forces a download, whatever the cache
            // says.
            val shouldDownload = if (files.isNotEmpty()) {
                // The cache holds the modified time of the last download, so a changed server time
                // means the cheats are stale.
                CoreHelper2.getUrlCache(cheatsZip) != modifiedTime
            } else {
                true
            }

            if (shouldDownload) {
                logger.d(4, "cheats downloading")
                val message = StringUtils.getString(2131952467)
                XJUtils2.showMessageOnActivity(6, message)
                XJUtils2.showDialogOnActivity(0)
                DlUtil.download(
                    DlInfo(
                        cheatsZip, saveDir = downloadDir, unzip = true
                    ), CallbackDispatcher(this, cheatsZip, modifiedTime as String), CheatsDownloadCallback(this), SwitchFunction1(1, this)
                ).isNotEmpty()
            } else {
                logger.d(4, "exist cheats")
                true // 已存在
            }
        }
        // The game is started only once cheats are ready or already present.
        if (!cheatsReady) return
        super.launchGame(game, gameName, gameUrl)
    }
}
