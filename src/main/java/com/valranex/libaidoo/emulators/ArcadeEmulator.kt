/*
 * Makes sure the FBNeo cheats archive is present under the root dir's system/fbneo folder before
 * deferring to CommonEmulator's launch. On the IO dispatcher it fetches the remote archive's size
 * and modified time. It then compares that time with the one cached under the archive URL. It
 * downloads and unzips the archive when the folder is empty or the times differ. A successful
 * download stores the new time, so later launches skip the download. The game launches only when
 * this check yields true.
 */
package com.valranex.libaidoo.emulators

import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.logger
import com.valranex.common.inet.XjHttp
import com.valranex.common.utils.CoreHelper2
import com.valranex.common.utils.DlInfo
import com.valranex.common.utils.DlUtil
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.libaidoo.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArcadeEmulator(emuId: Int) : CommonEmulator(emuId) {
    override suspend fun launchGame(game: DlGame, gameName: String, gameUrl: String?) {
        val cheatsReady = withContext(Dispatchers.IO) {
            val cheatsZip = XjHttp.emulatorFileUrl + "emulatorfile/cheat/fbneo/cheats.zip"
            val (fileSize, modifiedTime) = XJUtils2.getUrlFileSizeAndModifiedTime(cheatsZip)
            // When the remote info is unavailable, launch proceeds only if a modified time was
            // cached earlier, which happens only after a successful download. Otherwise a toast
            // shows and the game is not launched.
            if (fileSize < 0 || modifiedTime.isNullOrEmpty()) {
                XJUtils2.dismissActivityDialog()
                logger.log(Log.WARN, "get inet file info fail. $fileSize to $modifiedTime, $cheatsZip")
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
            // A non-empty folder still downloads when the cached time differs from the server's,
            // for example after the archive was updated remotely.
            val shouldDownload = if (files.isNotEmpty()) {
                CoreHelper2.getUrlCache(cheatsZip) != modifiedTime
            } else {
                true
            }

            if (shouldDownload) {
                logger.log(Log.INFO, "cheats downloading")
                val message = StringUtils.getString(2131952467)
                XJUtils2.showMessageOnActivity(message)
                XJUtils2.setActivityDialogProgress(0)
                // cheatsReady here reflects whether download's returned collection is non-empty.
                // The callbacks separately report the outcome through the dialog and toasts.
                DlUtil.download(
                    DlInfo(
                        cheatsZip, saveDir = downloadDir, unzip = true
                    ), successCallback = { files ->
                        XJUtils2.dismissActivityDialog()
                        if (files.isNotEmpty()) {
                            logger().log(Log.INFO, "download cheats ok")
                            // The time is recorded only when files came back, so a failed or empty
                            // download is retried on the next launch.
                            CoreHelper2.helperLazy.value.put(cheatsZip, modifiedTime as String)
                        } else {
                            logger().log(Log.INFO, "download fail. files size != 1")
                            ToastUtils.showShort(R.string.download_fail)
                        }
                    }, progressCallback = CheatsDownloadCallback(this), failureCallback = { reason ->
                        logger().log(Log.WARN, "download cheats fail. $reason")
                        XJUtils2.dismissActivityDialog()
                        ToastUtils.showShort(R.string.download_failed, reason)
                    }
                ).isNotEmpty()
            } else {
                logger.log(Log.INFO, "exist cheats")
                true // 已存在
            }
        }
        // A false result returns without launching the game.
        if (!cheatsReady) return
        super.launchGame(game, gameName, gameUrl)
    }
}
