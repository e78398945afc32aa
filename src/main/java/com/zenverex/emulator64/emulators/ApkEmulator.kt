/*
 * Handles games shipped as Android packages. `getGamePath` builds a path relative to the storage
 * root. `startGame` treats `game.filename` as the package name. If that package is not installed,
 * it installs the last apk found in the game's download directory, requesting install permission
 * on the main thread, or drops the download when no apk exists. If the package is installed, it
 * deletes the download directory and opens the package's launcher activity.
 */
package com.zenverex.emulator64.emulators

import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils

import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.channel.Emulator
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.logger
import com.valranex.common.permission.PermissionHelper
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.SP2Utils
import com.hjq.permissions.permission.PermissionLists
import com.zenverex.emulator64.R
import com.zenverex.emulator64.utils.ActivityUtils2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * apk模拟器的通用处理
 */
class ApkEmulator : Emulator() {

    override fun getDefaultConfig(): Any {
        TODO("Not yet implemented")
    }

    /**
     * Worked example: a storage root of `/sdcard`, an emulator directory of `/sdcard/emus`, an
     * emulator name `E` and a game id `123` give `emus/E/123`.
     */
    override fun getGamePath(gameId: String): String {
        val emuName = Emu.APK.emuName
        val emuPath = PathUtils2.getEmuDir().replace("${SP2Utils.getStorageRoot()}/", "")
        return "$emuPath/$emuName/$gameId"
    }

    override suspend fun startGame(game: DlGame, emu: String, emuVer: String) {
        if (!AppUtils.isAppInstalled(game.filename)) {
            // 游戏未安装，先安装
            val workdirContainsFiles = FileUtils.listFilesInDir(Game2Utils.getGameDir(game))
            // 找到后缀名为apk的文件
            val apkFile =
                workdirContainsFiles.filter { it.extension.equals("apk", true) }.lastOrNull()
            // The extension match ignores case; when several apks exist, the last one in listing
            // order is used.
            if (apkFile == null) {
                logger().log(Log.INFO, "the game ${game.gameId}/${game.gameName} failed to downloaded properly")
                ToastUtils.showLong(R.string.install_fail)
                Game2Utils.removeDownload(game)
            } else {
                logger().log(Log.INFO, "install game ${game.gameId}/${game.gameName} of apk emu")
                // The permission request runs on the main dispatcher, and `installApp` is called
                // only from its callback.
                withContext(Dispatchers.Main) {
                    PermissionHelper.request(PermissionLists.getRequestInstallPackagesPermission()) {
                        AppUtils.installApp(apkFile)
                    }
                }
            }
        } else {
            logger().log(Log.INFO, "start game1. apk/${game.gameId}/${game.gameName}")

            // On every launch of an installed game, its downloaded files are deleted first.
            FileUtils.delete(Game2Utils.getGameDir(game))

            val pkg = game.filename!!;
            val activityName = ActivityUtils.getLauncherActivity(pkg)

            // A null or empty launcher activity is only logged, and nothing is started.
            if (TextUtils.isEmpty(activityName)) {
                ActivityUtils2.logger().error("pkg $pkg not has launcherActivity")
            } else {
                val intent = Intent()
                // `FLAG_ACTIVITY_NEW_TASK` makes the target app open in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.component = ComponentName(pkg, activityName)

                ActivityUtils.startActivity(intent)
            }
        }
    }
}
