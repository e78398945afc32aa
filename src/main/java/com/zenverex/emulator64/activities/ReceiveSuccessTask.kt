/*
 * Marks a received file's progress entry as done (status 2) and refreshes its row in the transfer
 * list. It then logs and calls checkTransferOver. An id with no progress entry is ignored.
 */
package com.zenverex.emulator64.activities

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.getLogger
import com.zenverex.fileserver.lib.FileInfo

class ReceiveSuccessTask(
    val activity: ReceiveGameActivity,
    val fileInfo: FileInfo<DlGame>
) : Runnable {

    override fun run() {
        val id = fileInfo.id
        val progressPair = activity.findProgress(id)
        val index = progressPair.first
        val progress = progressPair.second
        if (progress != null) {
            progress.status = 2
            val list = activity.fileList
            // Searches fileList from the end, so the last entry with this id wins.
            val iter = list.listIterator(list.size)
            var targetFile: FileInfo<DlGame>? = null
            while (iter.hasPrevious()) {
                val info = iter.previous()
                if (info.id == id) {
                    targetFile = info
                    break
                }
            }
            val gameInfo = targetFile?.tag
            // If the game's icon equals this filename, the row is fully rebound at once. The same
            // happens when no entry was found, since both sides are then null. Otherwise the row
            // gets the "up" payload, posted to the UI thread.
            if (gameInfo?.icon == targetFile?.filename) {
                activity.transferAdapter.notifyItemChanged(index)
            } else {
                val adapter = activity.transferAdapter
                ThreadUtils.runOnUiThread {
                    adapter.notifyItemChanged(index, "up")
                }
            }
            activity.getLogger().log(Log.INFO, "onSuccess. id " + id)
            activity.checkTransferOver()
        }
    }
}
