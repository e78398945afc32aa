/*
 * Routes one callback result to one of three handlers chosen by kind, and each branch reinterprets
 * scope, payload and extra by casting them. Kind 0 handles a finished cheats download: it closes
 * the activity dialog and, if any files arrived, stores the extra string under the payload key in
 * the helper. Kind 1 handles a pick from a game's grid menu: item 1 opens the archive screen and
 * any other id starts the game directly. Any other kind checks a downloaded update file's length
 * and MD5 before installing it.
 */
package com.valranex.libaidoo.emulators

import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.CheckUpdateResp
import com.valranex.common.extension.logger
import com.valranex.common.utils.CoreHelper2
import com.valranex.common.utils.XJUtils2
import com.valranex.libaidoo.R
import com.zenverex.emulator64.activities.ArchiveOperateActivity
import com.zenverex.emulator64.adapter.GridItemAdapter
import com.zenverex.emulator64.utils.CheckUpdateHelper
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * The constructor arguments have no specific types, so a kind paired with arguments of the wrong
 * types throws ClassCastException when invoked.
 */
class CallbackDispatcher(private val scope: Any, private val payload: Any, private val extra: Any?, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        when (kind) {
            0 -> {
                val files = t as List<*>
                XJUtils2.dismissActivityDialog()
                if (files.isNotEmpty()) {
                    (scope as CoroutineScope).logger().log(Log.INFO, "download cheats ok")
                    CoreHelper2.helperLazy.value.put(payload as String, extra as String)
                }
                else {
                    (scope as CoroutineScope).logger().log(Log.INFO, "download fail. files size != 1")
                    ToastUtils.showShort(R.string.download_fail)
                }
            }
            1 -> {
                val which = (t as GridItemAdapter.Item).id
                val game = scope as DlGame
                val gameFile = payload as String
                // Id 1 means start with an archive; any other id is passed on as the start mode,
                // so id 2 reaches startGameInternal with which = 2.
                if (which == 1) {
                    ArchiveOperateActivity.start(game.gameId, gameFile, StringUtils.getString(R.string.game_start_with_archive), game.emuId!!, true)
                }
                else
                    XJUtils2.startGameInternal(game.emuId!!, which, game.gameId, gameFile, extra as String?)
            }
            else -> {
                // Only the first file is examined, and an empty list throws
                // IndexOutOfBoundsException here.
                val file = (t as List<*>)[0] as File
                (scope as CoroutineScope).logger().log(Log.INFO, "download success. $file")
                // A zero-length file is rejected before any hashing is done.
                if (0L == FileUtils.getLength(file)) {
                    scope.logger().e("invalid file. file length == 0")
                    ToastUtils.showShort(R.string.download_ota_invalid_file)
                }
                else {
                    val md5 = FileUtils.getFileMD5ToString(file)
                    // The comparison ignores case, so an upper-case hex digest still matches a
                    // lower-case expected value.
                    if (!md5.equals((payload as CheckUpdateResp).md5file, true)) {
                        scope.logger().e("invalid file. md5 error. md5File = $md5, resp.md5File = ${(payload as CheckUpdateResp).md5file}")
                        ToastUtils.showShort(R.string.download_ota_invalid_file)
                    }
                    else {
                        scope.logger().log(Log.INFO, "install app. $file")
                        // The update dialog is dismissed only after both checks pass; after a
                        // rejected file it stays open.
                        AppUtils.installApp(file)
                        (extra as CheckUpdateHelper).dialog.dismiss()
                    }
                }
            }
        }
    }
}
