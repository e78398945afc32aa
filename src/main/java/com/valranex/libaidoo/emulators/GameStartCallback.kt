/*
 * Reacts to the launcher's start result by dismissing the pending message, then mapping the error
 * code to a log entry and, for some codes, a toast. If the emulator is not marked running, it then
 * reads the launcher's diagnosis. When the diagnosis asks for a download, it shows a downloading
 * message on the top activity and resolves the core file path and download URL from the game's
 * emulator and core name. It then starts downloadCore on a new IO coroutine scope.
 * CoreDownloadCallback also sets the running flag before it relaunches the game.
 */
package com.valranex.libaidoo.emulators

import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.base.IBase
import com.valranex.common.utils.XJUtils2
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.logger
import com.valranex.libaidoo.R
import com.zenverex.libemucore.CoreUtils
import com.zenverex.libemucore.Functions
import com.zenverex.libemucore.Launcher
import com.zenverex.libemucore.Paths
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GameStartCallback(
    val base: IBase?,
    val emulator: CommonEmulator,
    val gamePath: String,
    val coreName: String,
    val launcher: Launcher,
    val game: DlGame,
    val gameName: String?
) : Functions.F2<Boolean, Int> {

    override fun invoke(okObj: Boolean?, codeObj: Int?) {
        val ok = okObj as Boolean?
        val errCode = codeObj as Int?

        base?.dismissMessage()

        when {
            // Codes 0 and 2 both count as a successful start and are only logged.
            errCode == 0 || errCode == 2 -> {
                emulator.logger().log(Log.INFO, "start ok")
            }
            errCode == -51999 -> {
                ToastUtils.showShort(R.string.msg_game_file_not_found)
                emulator.logger().log(Log.WARN, "game file not found. $gamePath")
            }
            // Logged only, with no toast.
            errCode == -51998 -> {
                emulator.logger().log(Log.INFO, "core not found")
            }
            errCode == -51997 -> {
                ToastUtils.showShort(R.string.msg_args_error)
                emulator.logger().log(Log.WARN, "argument error. core: $coreName")
            }
            else -> {
                // Also reached when errCode is null, in which case the toast shows the text null.
                ToastUtils.showShort(R.string.msg_error_start_game, errCode.toString())
                emulator.logger().log(Log.WARN, "start game fail. $errCode")
            }
        }

        // The diagnosis is read only when the emulator has not been marked running.
        if (!emulator.running) {
            val diagnosis = launcher.diagnosis

            if (diagnosis != null) {
                val diagJson =  GsonUtils.toJson(diagnosis)
                emulator.logger().log(Log.DEBUG, diagJson)
                // The launcher reports that the core has to be downloaded
                if (diagnosis.getAction() == Launcher.Diagnosis.ActionDownload) {
                    val top = ActivityUtils.getTopActivity()
                    // The message goes to the top activity only if it implements IBase; otherwise
                    // no message is shown, but the download still proceeds.
                    val messageBase = top as? IBase
                    messageBase?.showMessage(StringUtils.getString(R.string.msg_downloading_core), false, null)
                    XJUtils2.setActivityDialogProgress(0)
                    // For example, coreName foo gives the file name libfoo.so.
                    val coreRalFileName = "lib$coreName.so"
                    val destCoreFile = File(Paths.getPathForCore(coreRalFileName))

                    val emu = Emu.findById(game.emuId)
                    // The game's emuId must match a known Emu, or the !! throws.
                    val emuName = emu!!.emuName

                    val coreInfo = CoreUtils.getCoreInfo(emuName, coreName)
                    if (coreInfo == null) {
                        emulator.logger().log(Log.WARN, "[$emuName][$coreName]. no corresponding information, please reset the core")
                        ToastUtils.showShort("[$emuName][$coreName]无对应信息，请重置核心")
                        messageBase?.dismissMessage()
                    } else {
                        val coreDownloadUrl = CoreUtils.getUrlForCore(coreInfo)!!

                        emulator.logger().log(Log.INFO, "core download url. $coreDownloadUrl")

                        // Takes the last path segment of the URL, so a URL ending in /a/core.zip
                        // gives core.zip.
                        val destDir = FileUtils.getFileName(coreDownloadUrl)
                        // The download runs on an IO dispatcher, off the thread that delivered the
                        // callback.
                        val downloadScope = CoroutineScope(Dispatchers.IO)
                        downloadScope.launch {
                            downloadCore(
                                coreDownloadUrl,
                                messageBase,
                                destDir,
                                destCoreFile,
                                emulator,
                                game,
                                coreName,
                                gameName,
                            )
                        }
                    }
                }
            }
        }
    }
}
