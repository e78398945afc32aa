/*
 * Finishes a core download: it takes the downloaded files, moves the single file into place as the
 * core, records coreName with cacheValue in the disk cache, marks the emulator running and
 * relaunches the game on the given scope. Any other file count only logs and toasts a failure.
 */
package com.valranex.libaidoo.emulators

import android.util.Log
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.base.IBase
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.logger
import com.valranex.common.utils.CoreHelper2
import com.valranex.libaidoo.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CoreDownloadCallback(
    val base: IBase?,
    val scope: CoroutineScope,
    val coreFile: File,
    val coreName: String,
    val cacheValue: String,
    val emulator: CommonEmulator,
    val game: DlGame,
    val gameFilePath: String,
    val gameFileName: String?
) : (List<File>) -> Unit {
    override fun invoke(files: List<File>) {
        base?.dismissMessage()
        // Exactly one file counts as success; an empty list or several files fall to the failure
        // branch.
        if (files.size == 1) {
            scope.logger().log(Log.INFO, "download core ok")
            files[0].renameTo(coreFile)
            (CoreHelper2.helperLazy.value as CacheDiskUtils).put(coreName, cacheValue)

            emulator.running = true
            scope.launch {
                emulator.launchGame(game, gameFilePath, gameFileName)
            }

        } else {
            scope.logger().log(Log.INFO, "download fail. files size != 1")
            ToastUtils.showShort(R.string.msg_download_core_fail)
        }
    }

}
