/*
 * Removes a game's download from DlMgr and drops its row from the downloads adapter, acting as a
 * callback that ignores its argument.
 */
package com.zenverex.emulator64.activities

import android.content.DialogInterface

import com.valranex.common.entities.IGameInfo
import com.zenverex.emulator64.download.DlMgr

class CancelDownloadListener(
    private val gameInfo: IGameInfo,
    private val activity: DownloadsActivity,
    private val position: Int
) : (Any?) -> Unit {
    override fun invoke(dialog: Any?) {
        val download = DlMgr.downloads[gameInfo.gameId]
        // If no download is stored under the game id, nothing happens and the row stays.
        if (download != null) {
            DlMgr.removeDownload(download.id)
            activity.adapter.removeAt(position)
        }
    }
}
