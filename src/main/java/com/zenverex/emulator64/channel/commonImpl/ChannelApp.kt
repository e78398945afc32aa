/*
 * Specializes the shared channel behavior for this app and registers it for ServiceLoader
 * discovery. It sets ButtonMappingManagerActivity as the entry class and drops ONS and NGP from
 * the emulator list. getAppId returns a path to dl_game.json under the avatar directory.
 * refreshUser adds the count from Game2Utils.resumeGames to the counts from scanning the ROM
 * directories and returns the total. The progress dialog, log line and empty-result toast appear
 * only when the call is not silent.
 */
package com.zenverex.emulator64.channel.commonImpl

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.valranex.common.extension.logger
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.google.auto.service.AutoService
import com.valranex.common.channel.IChannelApp
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.ButtonMappingManagerActivity
import com.zenverex.emulator64.utils.MMKVUtils

@AutoService(IChannelApp::class)
open class ChannelApp : AbsChannelApp() {
    override fun getEntryClass() = ButtonMappingManagerActivity::class.java

    /**
     * This is the parent list without ONS and NGP. Because the inherited emuGroups calls
     * getTabTitles, the single group shrinks the same way.
     */
    override fun getTabTitles(): MutableList<Emu> {
        val allEmu = arrayOf(
            Emu.ARCADE, Emu.MD, Emu.FC, Emu.PS, Emu.SFC, Emu.GBA, Emu.GBC, Emu.NDS, Emu.PSP,
            Emu.N64, Emu.WSC, Emu.DC, Emu.APK, Emu.MAME, Emu.MAME_PLUS, Emu.PCE, Emu.DOS
        )

        return allEmu.filter {
            MMKVUtils.cloudConfig.enableApk || it != Emu.APK
        }.toTypedArray().toMutableList()
    }

    override fun getAppId() = "${PathUtils2.avatarDir.value}/dl_game.json"

    override suspend fun refreshUser(silent: Boolean): Int {
        if (!silent) {
            XJUtils2.showMessageOnActivity()
        }

        logger().log(Log.INFO, "scan game...")

        val fromDb = Game2Utils.resumeGames()

        // distinct() drops repeated paths, so a directory is not scanned twice. For example, if
        // legacyDir equals the ROMs dir, only two scans run and their counts are summed.
        val scanned = listOf(
            PathUtils2.getRomsDir(),
            PathUtils2.legacyDir.value,
            "${Utils.getApp().filesDir?.absolutePath.orEmpty()}/ZenveRex/Roms"
        ).distinct().sumOf { Game2Utils.resumeGames64Old(it) }

        val size = fromDb + scanned

        if (!silent) {
            logger().log(Log.INFO, "scan result $size")
        }

        // An empty result shows a toast only in non-silent mode.
        if (!silent && size == 0) {
            ToastUtils.showShort(R.string.scan_all_roms_end_tips_2)
        }

        // The progress dialog shown at the start is closed only on the non-silent path, matching
        // where it was opened.
        if (!silent) {
            XJUtils2.dismissActivityDialog()
        }

        return size
    }
}
