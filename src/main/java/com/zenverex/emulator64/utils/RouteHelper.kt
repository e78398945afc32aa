/*
 * Registers the deep-link routes and handles them: one starts a game, the other queues a game
 * download. The start path looks up the stored game on the main thread, fetches it with a blocking
 * loading dialog if it is absent, and can also fetch or locate an archive before handing off to
 * ChannelUtils. The two suspending helpers show a dialog, start work on a new IO scope, and resume
 * their caller only from the dialog's dismiss listener. Every download callback must therefore
 * dismiss the dialog exactly once.
 */
package com.zenverex.emulator64.utils

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.getDatabase
import com.valranex.common.entities.IGameInfo
import com.valranex.common.extension.logger
import com.valranex.common.inet.getHttpService
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.DlInfo
import com.valranex.common.utils.DlUtil
import com.valranex.common.utils.JRouteUtil
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.Coroutine
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.MainActivity
import com.zenverex.emulator64.dialogs.LoadingDialog
import com.zenverex.emulator64.download.DlHelper
import com.zenverex.emulator64.download.DlMgr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object RouteHelper {
    fun initRoute() {
        // The "/launch" path opens MainActivity, while "/start" and "/downloadGame" call the
        // handlers below with the link's extras Bundle.
        JRouteUtil.init(scheme = "xjphone",
            host = "route-host.example",
            activityMap = mapOf("/launch" to MainActivity::class.java.name),
            funcMap = mapOf("/start" to ::handleStart,
                "/downloadGame" to ::handleDownloadGame))
    }

    private fun handleStart(extras: Bundle) {
        logger().i("handleStartGame. $extras")
        // A fresh scope is not tied to any lifecycle, so the launch keeps running even if the
        // calling screen goes away.
        CoroutineScope(Dispatchers.IO).launch {
            // Both key spellings are accepted, and "gameId" wins when both are present.
            val gameId = extras.getString("gameId") ?: extras.getString("game_id")
            if (gameId == null) {
                ToastUtils.showLong(R.string.PARAM_ERROR)
                logger().w("handleStartGame not exist gameId")
                return@launch
            }
            val emuCore = extras.getString("emuCore")
            val archivePath = extras.getString("archivePath")
            // getBoolean yields false when the key is absent.
            val forceOnePerson = extras.getBoolean("forceOnePerson")

            // This runs on the main thread because fireDownloadGame builds and shows a dialog, and
            // the block suspends until that dialog is dismissed.
            val dlGame = withContext(Dispatchers.Main) {
                val localGameInfo = getDatabase().dlGameDao().getByGameId(gameId)
                if (localGameInfo == null) {
                    fireDownloadGame(gameId)
                } else {
                    localGameInfo
                }
            }
            // A null result means the game info could not be obtained, so nothing is launched.
            dlGame ?: return@launch

            var path: String? = null
            if (!archivePath.isNullOrBlank()) {
                // For example, an archivePath ending in "/saves/slot1.zip" gives fileName "slot1"
                // and path "<baseDir>/slot1".
                val fileName = FileUtils.getFileNameNoExtension(archivePath)
                path = "${PathUtils2.getBaseDir()}/$fileName"
                // If the path starts with neither "http" nor "/", path keeps the base-dir value
                // without any existence check.
                if (archivePath.startsWith("http")) {
                    // A file already at the target path is reused as is, and only its existence is
                    // checked.
                    if (!FileUtils.isFileExists(path)) {
                        if (!withContext(Dispatchers.Main) {
                                // The base name is passed both as the md5 argument and as the file
                                // name, and the file is saved into the base dir.
                                fireDownloadArchive(archivePath, fileName!!, fileName,
                                    PathUtils2.getBaseDir()
                                )
                            }) {
                            logger().w("download fail. $archivePath")
                            return@launch
                        }
                    }
                } else if (archivePath.startsWith("/")) {
                    if (!FileUtils.isFileExists(archivePath)) {
                        logger().w("not exist. $archivePath")
                        return@launch
                    }
                    path = archivePath
                }
            }
            // path stays null when no archivePath was supplied.
            ChannelUtils.channelApp
                .showMessage(gameId,
                    emuCore, path, forceOnePerson)
        }
    }

    /**
     * Unlike handleStart, this runs on the caller's thread, including the database lookup.
     */
    private fun handleDownloadGame(extras: Bundle) {
        logger().i("handleDownloadGame. $extras")
        val gameId = extras.getString("gameId")
        if (gameId == null) {
            logger().w("handleDownloadGame not exist gameId")
            return
        }
        // An existing record stops the request and only shows its name, so the same game is not
        // queued twice.
        getDatabase().dlGameDao().findByGameId(gameId)?.let {
            ToastUtils.showShort(R.string.txt_game_is_downloading_with_game_name, it.gameName)
            return
        }

        Coroutine.async { getHttpService().gameInfo(gameId) }.onSuccess(null) {
            // A response without gameinfo is dropped silently, with no toast.
            val gameInfo = it.data?.gameinfo ?: return@onSuccess
            DlHelper.reqDownload(gameInfo)
            ToastUtils.showShort(R.string.start_download)
        }
    }

    /**
     * The caller resumes with whatever gameInfo holds when the dialog is dismissed, which is null
     * only when the info request produced nothing.
     */
    private suspend fun fireDownloadGame(gameId: String) = suspendCoroutine<IGameInfo?> { continuation ->
        logger().i("fireDownloadGame() called with: gameId = $gameId")
        var gameInfo: IGameInfo? = null
        val loadingDialog = LoadingDialog(ActivityUtils.getTopActivity()).apply {
            setMessage(StringUtils.getString(R.string.start_download))
            // Making the dialog non-cancelable keeps a back press from dismissing it, and so from
            // resuming the caller early.
            setCancelable(false)
            setOnDismissListener { continuation.resume(gameInfo) }
        }
        loadingDialog.show()
        CoroutineScope(Dispatchers.IO).launch {
            val response = runCatching { getHttpService().gameInfo(gameId) }
                .onFailure { logger().e("fireDownloadGame gameInfo fail. $it") }
                .getOrNull()
            gameInfo = response?.data?.gameinfo
            gameInfo?.let { gameInfo ->
                loadingDialog.postProgress(0)
                val fetchListener = object : AbstractFetchListener() {
                    override fun onProgress(download: Download, l1: Long, l2: Long) {
                        // The fetch listener receives events for every download, so each callback
                        // filters by game id.
                        if (DlMgr.getGameId(download) == gameId) {
                            loadingDialog.postProgress(download.progress)
                        }
                    }

                    override fun onError(
                        download: Download,
                        error: Error,
                        e: Throwable?,
                    ) {
                        if (DlMgr.getGameId(download) != gameId) return
                        // The listener is removed on a terminal event so it stops reacting to
                        // later downloads.
                        DlMgr.fetch.removeListener(this)
                        // An error named X with the message "timeout" yields "X(timeout)", while a
                        // null or empty message yields just "X".
                        val errorDetail = error.throwable?.message?.takeIf {
                            it.isNotEmpty()
                        }?.let { "($it)" } ?: ""
                        ToastUtils.showLong(
                            StringUtils.getString(R.string.download_error,
                                "${error.name}$errorDetail"))
                        loadingDialog.dismiss()
                    }

                    override fun onCompleted(download: Download) {
                        if (DlMgr.getGameId(download) != gameId) return
                        DlMgr.fetch.removeListener(this)
                        ToastUtils.showLong(R.string.complete)
                        loadingDialog.dismiss()
                    }
                }

                // The listener is added before reqDownload so early progress or completion events
                // are not missed.
                DlMgr.fetch.addListener(fetchListener)
                // If the dialog is cancelled instead of dismissed by a callback, the listener is
                // still removed.
                loadingDialog.setOnCancelListener {
                    DlMgr.fetch.removeListener(fetchListener)
                }
                DlHelper.reqDownload(gameInfo)
            } ?: kotlin.run {
                ToastUtils.showShort(R.string.download_fail)
                // Dismissing resumes the caller with a null game through the dismiss listener
                loadingDialog.dismiss()
            }
        }
    }

    /**
     * Resumes with true only if successCallback ran before the dismiss; failure dismisses with
     * false.
     */
    private suspend fun fireDownloadArchive(
        url: String,
        md5: String,
        filename: String,
        saveDir: String,
    ) = suspendCoroutine<Boolean> { continuation ->
        logger().i("fireDownloadArchive() called with: url = $url, md5 = $md5, filename = $filename, saveDir = $saveDir")
        var isSuccess = false
        val loadingDialog = LoadingDialog(ActivityUtils.getTopActivity()).apply {
            setMessage(StringUtils.getString(R.string.download_archive_msg))
            setCancelable(false)
            setOnDismissListener { continuation.resume(isSuccess) }
        }
        loadingDialog.show()
        CoroutineScope(Dispatchers.IO).launch {
            DlUtil.download(info = DlInfo(url, md5, filename, saveDir),
                successCallback = {
                    isSuccess = true
                    logger().i("download archive success")
                    loadingDialog.dismiss() },
                progressCallback = { downloadedBytes, totalBytes ->
                    loadingDialog.postProgress((downloadedBytes * 100 / totalBytes).toInt())
                },
                failureCallback = {
                    logger().e("download archive fail. $it")
                    ToastUtils.showShort(R.string.download_fail)
                    loadingDialog.dismiss()
                })
        }
    }
}
