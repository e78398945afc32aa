/*
 * Provides the shared launch path for an emulator identified by emuId. launchGame resolves the
 * game's file and builds a Launcher from several inputs: channel settings, merged per-game config,
 * macro sprites, turbo keys and gamepad ports. It then starts the Launcher with a
 * GameStartCallback. The class also lists save states from the top activity as GameStateInfo2
 * entries and builds a relative rom path for a game id.
 */
package com.valranex.libaidoo.emulators

import android.util.Log
import com.lorlaro.retrorunner.RetroRunnerInterOp
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.valranex.common.base.IBase
import com.valranex.common.channel.Emulator
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.EmuSetting
import com.valranex.common.entities.GameStateInfo2
import com.valranex.common.extension.logger
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.ConfigMerger
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.XJUtils2
import com.valranex.libaidoo.R
import com.valranex.libaidoo.entries.KeyTurbo2
import com.valranex.libaidoo.utils.CoreHelper
import com.google.gson.Gson
import com.zenverex.libemucore.KeyTurbo
import com.zenverex.libemucore.Launcher
import com.zenverex.libemucore.Paths

open class CommonEmulator(val emuId: Int) : Emulator() {

    /**
     * Exposed as a plain Java field, so Java code reads it directly; it starts false, and nothing
     * in these methods changes it.
     */
    @JvmField
    var running = false

    // roms directory relative to the root directory, followed by the emulator's folder and the game id
    final override fun lookupCoreName(gameId: String): String {
        // If rootDir2 is /data/x and the roms dir is /data/x/roms, the result is
        // roms/<emuName>/<gameId>; an emuId with no matching Emu throws.
        return PathUtils2.getRomsDir().replace(SP2Utils.rootDir2 + "/", "") + "/" + Emu.fromId(emuId)?.emuName!! + "/" + gameId
    }

    final override fun loadState(): Any {
        // Slot 0 is titled as the auto save, and other slots get the save-state label with the
        // slot number appended, so slot 3 gives that label followed by 3.
        return RetroRunnerInterOp.getSaveStates(ActivityUtils.getTopActivity()).map { saveState ->
            val title = (if (saveState.slot == 0) StringUtils.getString(R.string.auto_save) else StringUtils.getString(
                    R.string.game_menu_save_state) + saveState.slot)
            GameStateInfo2(saveState.savePath, saveState.screenshotPath, saveState.lastModifyTime, 0, saveState.slot, title)
        }
    }

    override suspend fun launchGame(game: DlGame, emuCore: String, saveState: String?) {
        logger().log(Log.INFO, "start game. ${game.gameId}, archivePath: $saveState, emuCore: $emuCore")
        logger().log(Log.INFO, "start game. ${GsonUtils.toJson(game)}")
        // Throws if no path can be resolved for the game.
        val gameFile = Game2Utils.getGamePath(game)!!
        logger().log(Log.INFO, "start game. gameFile. $gameFile")

        XJUtils2.printMappingInfo(game.emuId!!, game.gameId)

        // Paths is initialised on the first launch that finds no workspace, before any Launcher is
        // built.
        if (Paths.getWorkspace() == null) {
            Paths.Init(Utils.getApp())
        }
        val launcher = Launcher(Utils.getApp())
            .withContent(gameFile)
            .withExternalMenuActivity(ChannelUtils.channelApp.gameMenuActivityName())
            .withFixedArch(PathUtils2.abi.value)
            .withTvMode(ChannelUtils.channelApp.tvMode())
            .withCarMode(ChannelUtils.channelApp.carMode())
            // the platform of the game's emulator: not every row carries emuShortName
            .withPlatform(Emu.fromId(game.emuId)!!.shortName)
            .withLanguage(XJUtils2.getLanguageTag())

        // Settings merged for this emulator, core and game; an orientation of -1 leaves the
        // launcher's own default.
        val config = ConfigMerger.mergeConfigs(game.emuId, game.emuCore, game.gameId, ext = "emu", type = EmuSetting::class.java) as EmuSetting

        if (config.screenOrientation != -1) {
            launcher.withOrientation(config.screenOrientation)
        }

        // Keeps only sprites whose original map has at least one key, then passes those maps on as
        // macro keys.
        val sprites = CoreHelper.readSprites(game.gameId).filter { it.value?.original?.keys?.isNotEmpty() == true }.mapNotNull { it.value?.original }
        if (sprites.isNotEmpty()) {
            logger().log(Log.INFO, "sprites. ${Gson().toJson(sprites)}")
            launcher.withMacroKeys(ArrayList(sprites))
        }

        // Turbo settings are merged by game id alone. Each enabled key becomes a KeyTurbo that
        // triggers itself with the shared down and up intervals, so enableKeys [5, 7] gives two
        // entries with keyValue and triggerKey 5 and 7.
        val turbo = ConfigMerger.mergeConfigs(null, null, game.gameId, ext = "turbo", type = KeyTurbo2::class.java) as KeyTurbo2
        val turboKeys = if (turbo.enable && turbo.enableKeys?.isNotEmpty() == true)
            turbo.enableKeys!!.map {
                KeyTurbo().apply {
                    keyValue = it
                    triggerKey = it
                    toDownInterval = turbo.toDown
                    toUpInterval = turbo.toUp
                }
            }
        else emptyList()
        if (turboKeys.isNotEmpty()) {
            logger().log(Log.INFO, "turbo keys. ${Gson().toJson(turboKeys)}")
            launcher.withTurboKeys(ArrayList(turboKeys))
        }

        // Only PSP and PS games get a counter callback interval, set to 18000.
        if (game.emuId == Emu.PSP.id || game.emuId == Emu.PS.id) {
            launcher.withCounterCallbackInterval(18000)
        }

        val ports = JoyStickManager2.getPorts()
        logger().log(Log.INFO, "start game. ports. $ports")
        if (ports.isNotEmpty()) {
            launcher.withPorts(ports)
        }

        // A null saveState launches without loading any state.
        saveState?.let {
            launcher.withState(it)
            logger().log(Log.DEBUG, "withState: $it")
        }

        val core = emuCore ?: Launcher.getDefaultCoreName(Emu.fromId(game.emuId)!!.emuName.lowercase())
        launcher.withCore(core)

        // If the top activity is not an IBase, no wait message is shown and the callback receives
        // null.
        val dispatch = ActivityUtils.getTopActivity() as? IBase
        dispatch?.let { IBase.showMessageWithDefault(it, StringUtils.getString(R.string.please_wait)) }
        // The wait message shown above is not dismissed here; it is left to the callback.
        launcher.start(GameStartCallback(dispatch, this, gameFile, core, launcher, game, saveState))
    }
}
