/*
 * Treats a downloaded game as an Android app: game.filename is used as its package name, and the
 * save directory is where its APK sits. On the main thread, launchGame takes one of three paths.
 * It installs the APK once the install-packages permission is requested, or it launches the
 * installed package's launcher activity. When neither the app nor an APK exists, it drops the
 * download record and files and posts a removal event.
 */
package com.valranex.common.emulators

import android.content.ComponentName
import android.content.Intent
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.R
import com.valranex.common.channel.Emulator
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.logger
import com.valranex.common.permission.PermissionHelper
import com.valranex.common.utils.Events
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.coroutine.Coroutine
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.hjq.permissions.permission.special.RequestInstallPackagesPermission
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class ApkEmulator : Emulator() {
    /**
     * Builds the path from the ROMs directory with every occurrence of rootDir2 plus a slash
     * removed, then the APK dirName and the game id.
     */
    override fun lookupCoreName(gameId: String): String {
        return "${PathUtils2.getRomsDir().replace("${SP2Utils.rootDir2}/", "")}/${Emu.APK.dirName}/${gameId}"
    }

    /**
     * This emulator has no save states, so the list is always empty.
     */
    override fun loadState(): List<String> {
        return listOf()
    }

    override suspend fun launchGame(game: DlGame, name: String, extra:String?) {
        withContext(Dispatchers.Main) {
            val fileInfoList = FileUtils.listFilesInDir(game.saveDir)
            var apkFileInfo: File? = null
            // If the directory holds several APKs, the last one listed wins.
            fileInfoList.forEach {
                if (it.extension.equals("apk", true)) {
                    apkFileInfo = it
                }
            }
            if (!AppUtils.isAppInstalled(game.filename)) {//not installed
                if (apkFileInfo == null) {
                    logger(this).log(Log.INFO, "the game ${game.gameId}/${game.gameName} failed to downloaded properly")
                    ToastUtils.showLong(R.string.failed_downloaded_properly)
                    // Removes the stale download record and its save directory, so the game no
                    // longer counts as downloaded.
                    Coroutine.launch {
                        getDatabase().dlGameDao().deleteByGameId(game.gameId)
                        FileUtils.delete(game.saveDir)
                    }
                    EventBus.getDefault().post(Events.DlGameRemoved(game.gameId))
                } else {
                    logger(this).log(Log.INFO, "install game ${game.gameId}/${game.gameName} of apk emu")
                    // reuse the cached permission instance, creating and caching it on first use
                    var permission: IPermission? = PermissionLists.getRequestInstallPackagesPermission()
                    if (permission == null) {
                        permission = RequestInstallPackagesPermission()
                    }
                    // The install runs inside the callback passed to PermissionHelper.request, not
                    // directly.
                    PermissionHelper.request(permission) {
                        AppUtils.installApp(apkFileInfo!!)
                    }
                }
            } else {
                logger(this@ApkEmulator).log(Log.INFO, "start game1. apk/${game.gameId}/${game.gameName}")

                // Once the package is installed, the downloaded files are cleared before
                // launching.
                FileUtils.deleteAllInDir(game.saveDir)
                // game.filename is the package name for both the component and the
                // launcher-activity lookup. NEW_TASK starts the activity in its own task.
                val startIntent = Intent().setComponent(
                    ComponentName(game.filename!!, ActivityUtils.getLauncherActivity(game.filename!!))
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ActivityUtils.startActivity(startIntent)
            }
        }
    }

}
