/*
 * Downloads a game that an archive needs and shows progress on the activity's loading dialog. It
 * fetches the game info, requests the download and shows a progress message. It then registers a
 * Fetch listener that handles only events for this game id. The listener removes itself on
 * completion or error, and also when the dialog is dismissed.
 */
package com.zenverex.emulator64.activities

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.inet.xjHttp
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.zenverex.emulator64.R
import com.zenverex.emulator64.download.DlHelper
import com.zenverex.emulator64.download.DlMgr
import kotlinx.coroutines.launch

internal fun ArchiveOperateActivity.fireDownloadGame(gameId: String) {
    lifecycleScope.launch {
        // When the request returns no game info, nothing happens and no message is shown.
        xjHttp.gameInfo(gameId).data?.gameinfo?.let { gameInfo ->
            DlHelper.reqDownload(gameInfo)
            val message = getString(R.string.prepare_game_download)
            showMessage(message, true, null)
            val listener = object : AbstractFetchListener() {
                override fun onProgress(
                    download: Download,
                    etaInMilliSeconds: Long,
                    downloadedBytesPerSecond: Long
                ) {
                    val id = DlMgr.getGameId(download)
                    if (id == gameId) {
                        val progress = download.progress
                        loadingDialog.postProgress(progress)
                    }
                }

                override fun onCompleted(download: Download) {
                    // The Fetch instance is shared with other downloads, so events for other game
                    // ids are ignored.
                    if (DlMgr.getGameId(download) != gameId) return
                    DlMgr.fetch.removeListener(this)
                    dismissMessage()
                    ToastUtils.showLong(R.string.download_game_succues)
                }

                override fun onError(download: Download, error: Error, throwable: Throwable?) {
                    if (DlMgr.getGameId(download) != gameId) return
                    DlMgr.fetch.removeListener(this)
                    dismissMessage()
                    // Appends the HTTP status in parentheses when a response exists; for example,
                    // a 404 response yields the error name followed by (404). Without a response
                    // the suffix is empty.
                    val arg2 = error.httpResponse.let {
                        it?.let { "(${it.code})" } ?: ""
                    }
                    ToastUtils.showLong(
                        StringUtils.getString(
                            R.string.download_game_fail,
                            "${error.name}$arg2"
                        )
                    )
                }

            }
            DlMgr.fetch.addListener(listener)
            loadingDialog.setOnDismissListener {
                DlMgr.fetch.removeListener(listener)
            }
        }
    }

}
