/*
 * Marks a received file's progress entry as failed (status -1) and records the reason. It then
 * logs, redraws that row with the "up" payload on the UI thread, and calls checkTransferOver. An
 * id with no progress entry is ignored.
 */
package com.zenverex.emulator64.activities

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.valranex.common.extension.getLogger
import com.zenverex.fileserver.lib.FileInfo
import com.valranex.common.db.table.DlGame

class ReceiveFailTask(
    val activity: ReceiveGameActivity,
    val fileInfo: FileInfo<DlGame>,
    val reason: String
) : Runnable {

    override fun run() {
        val id = fileInfo.id
        val progressPair = activity.findProgress(id)
        val index = progressPair.first
        val progress = progressPair.second
        if (progress != null) {
            progress.status = -1
            progress.reason = reason
            activity.getLogger().log(Log.DEBUG, "onFail. id:" + id + ", reason: " + reason)
            val adapter = activity.transferAdapter
            ThreadUtils.runOnUiThread {
                adapter.notifyItemChanged(index, "up")
            }
            activity.checkTransferOver()
        }
    }
}
