/*
 * Channel configuration registered as an IChannelApp through AutoService, so a ServiceLoader
 * lookup can find it. It supplies fixed names, activity classes and the supported emulator list.
 * It also routes game starts: startGame waits on a storage-permission request before handing off
 * to XJUtils2. After a core is chosen, onChoiceCoreEnd either shows a GridDialog menu or launches
 * directly. Download requests are forwarded to DlHelper.
 */
package com.zenverex.emulator64.channel

import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.valranex.common.Emu
import com.valranex.common.channel.IChannelApp
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.IGameInfo
import com.valranex.common.entities.UserVipInfo
import com.valranex.common.extension.logger
import com.valranex.common.permission.PermissionHelper
import com.valranex.common.utils.ArchiveUtils
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.google.auto.service.AutoService
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.ArchivesInGameActivity
import com.zenverex.emulator64.activities.ButtonMappingActivity
import com.valranex.libaidoo.activities.CheatsInGameAutoSizeActivity
import com.zenverex.emulator64.activities.SelectStageActivity
import com.zenverex.emulator64.adapter.GridItemAdapter
import com.zenverex.emulator64.dialogs.GridDialog
import com.zenverex.emulator64.download.DlHelper

@AutoService(IChannelApp::class)
class ChannelApp: com.zenverex.emulator64.channel.commonImpl.ChannelApp() {
    fun libraryPath(): String {
        return PathUtils2.getRomsDir()
    }

    fun versionName(): String {
        return "2.0"
    }

    fun channelName(): String {
        return "android64"
    }

    /**
     * The menu activity is given as a fully qualified string, so renaming or moving that class is
     * not caught at compile time.
     */
    override fun gameMenuActivityName(): String {
        return "com.valranex.libaidoo.activities.GameMenuActivity"
    }

    override fun extraActivity(): Class<*>? {
        return null
    }

    fun arcadeType(): Int {
        return 0
    }

    fun platformCode(): String {
        return "android64"
    }

    fun supportsVip(): Boolean {
        return true;
    }

    suspend fun onVipInfo(info: UserVipInfo) {

    }

    fun startGame(
        gameId: String,
        gamePath: String?,
        gameName: String?,
        skipMenu: Boolean,
        callback: (() -> Unit)?
    ) {
        // The launch runs inside the permission request's callback, so it happens only when
        // PermissionHelper invokes that callback.
        PermissionHelper.requestStorage {
            XJUtils2.startGameForNoVip(gameId, gamePath, gameName, skipMenu, callback)
        }
    }

    suspend fun onChoiceCoreEnd(
        game: DlGame,
        core: String,
        corePath: String,
        skipMenu: Boolean,
        callback: () -> Unit
    ) {
        // Entry id 1 is the start-game action. The last check below tests for this id to decide
        // whether a menu is worth showing.
        val menuItems = mutableListOf(
            GridItemAdapter.Item(
                R.drawable.menu_start,
                1,
                StringUtils.getString(R.string.menu_start_game),
            )
        )
        if (!skipMenu) {
            // The archive-manager entry (id 2) is added only when the emulator supports archives
            // and an archive exists for this game, emulator and core. The !! requires emuId to be
            // non-null here.
            if (Emu.Companion.fromId(game.emuId)?.supportArchive == true
                && ArchiveUtils.hasArchive(game.gameId, game.emuId!!, core)
            ) {
                val menuItem = GridItemAdapter.Item(
                    R.drawable.menu_archive_manager,
                    2,
                    StringUtils.getString(R.string.menu_archive_manager)
                )
                menuItems.add(menuItem)
            }
        }

        // With only the start entry there is nothing to choose, so launch directly
        if (!skipMenu && !(menuItems.size == 1 && menuItems[0].id == 1)) {
            logger().log(Log.INFO, "start game (${game.gameId}) menu")
            // Example: with skipMenu false and an archive present, the list holds ids 1 and 2, so
            // the dialog opens. Without an archive only id 1 remains, so the game launches
            // directly. With skipMenu true it always launches directly.
            GridDialog(
                menuItems,
                ActivityUtils.getTopActivity(),
                ChoiceCoreCallback(this, game, core, corePath)
            ).show2()
        } else {
            logger().log(Log.INFO, "only one person")
            // Launches with the chosen core and its path, bypassing the menu.
            XJUtils2.startGameInternal(game.emuId!!, 0, game.gameId, core, corePath)
        }
    }

    override fun downloadGame(game: IGameInfo) {
        DlHelper.reqDownload(game)
    }

    fun extraParams(): String = ""

    fun archiveActivity(): Class<*> = ArchivesInGameActivity::class.java

    fun buttonMappingActivity(): Class<*> = ButtonMappingActivity::class.java

    fun cheatsActivity(): Class<*> = CheatsInGameAutoSizeActivity::class.java

    fun selectStageActivity(): Class<*> = SelectStageActivity::class.java

    /**
     * Lists 17 emulator types in a fixed order.
     */
    fun supportedEmus(): List<Emu> {
        return listOf(
            Emu.ARCADE,
            Emu.MD,
            Emu.FC,
            Emu.PS,
            Emu.SFC,
            Emu.GBA,
            Emu.GBC,
            Emu.NDS,
            Emu.PSP,
            Emu.N64,
            Emu.WSC,
            Emu.DC,
            Emu.APK,
            Emu.MAME,
            Emu.MAME_PLUS,
            Emu.PCE,
            Emu.DOS,
        )
    }

    fun allowsDownload()= false
}
