/*
 * Connects the shared emulator channel to a launcher and runner library. It lists save states,
 * builds per-game paths, and assembles a Launcher command from merged per-game settings before
 * starting it. startGame gathers the game file, merged emulator settings, macro key sprites, turbo
 * keys, controller ports, an optional state file and a core name. It then passes the command and
 * these inputs to a GameStartCallback while a loading dialog shows. downloadCoreTask checks the
 * remote file before downloading it with success, fail and progress callbacks, and
 * launchDownloadedGame goes back into startGame.
 */
package com.valranex.libaidoo

import android.util.Log
import com.lorlaro.retrorunner.RetroRunnerInterOp
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.valranex.common.base.IBase
import com.valranex.common.channel.Emulator
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.GameStateInfo2
import com.valranex.common.extension.logger
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.ConfigMerger
import com.valranex.common.utils.DlInfo
import com.valranex.common.utils.DlUtil
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.XJUtils2
import com.valranex.libaidoo.entries.EmuSetting
import com.valranex.libaidoo.entries.KeyTurbo2
import com.valranex.libaidoo.utils.CoreHelper
import com.google.gson.Gson
import com.zenverex.libemucore.KeyTurbo
import com.zenverex.libemucore.Launcher
import com.zenverex.libemucore.Paths
import callback.DownloadFailCallback
import callback.DownloadProgressCallback
import java.io.File
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/**
 * 类说明：
 * 通用模拟器的实现
 */
class CommonEmulator(private val emuId: Int) : Emulator() {
    
    /**
     * Maps each save state reported for the top activity into a GameStateInfo2. Slot 0 gets its
     * own label, and any other slot gets a second label with the slot number appended, so slot 3
     * becomes that label text followed by "3".
     */
    override fun getSaveStateList(): Any {
        val listStateInfo = RetroRunnerInterOp.getSaveStates(ActivityUtils.getTopActivity()).map { saveState ->
            GameStateInfo2(
                savePath = saveState.savePath,
                screenshotPath = saveState.screenshotPath,
                lastModifyTime = saveState.lastModifyTime,
                slot = saveState.slot,
                saveStateType = if (saveState.slot == 0) {
                    StringUtils.getString(R.string._1000808)
                } else {
                    StringUtils.getString(R.string._1000305) + saveState.slot
                }
            )
        }
        return listStateInfo
    }
    
    override fun getGamePath(gameId: String): String {
        // Removes "<root dir name>/" from the data path, then appends this emulator's key and the
        // gameId. For example, data path "/a/Root/data" with root dir name "Root" gives
        // "/a/data/<key>/<gameId>". The !! throws if emuId matches no Emu.
        return "${PathUtils2.getDataPath().replace("${SP2Utils.instance.getRootDirName()}/", "")}/${Emu.Companion.fromId(this.emuId)?.key!!}/$gameId"
    }

    override suspend fun startGame(gameInfo: DlGame, emuCore: String?, archivePath: String?) {
        logger().log(Log.INFO, "start game. ${gameInfo.gameId}, archivePath: $archivePath, emuCore: $emuCore")
        logger().log(Log.INFO, "start game. ${GsonUtils.toJson(gameInfo)}")

        val gameFile = Game2Utils.getGameFile(gameInfo)//finalFile
        logger().log(Log.INFO, "start game. gameFile. $gameFile")
        // gameInfo.emuId must be non-null here, or the !! throws before anything is launched.
        XJUtils2.setPlayingGame(gameInfo.emuId!!, gameInfo.gameId)

        // Paths is initialized only when no workspace is set yet, and always before the Launcher
        // is built.
        if (Paths.getWorkspace() == null) {
            Paths.Init(Utils.getApp())
        }
        val cmd = Launcher(Utils.getApp()).withContent(gameFile)
            .withExternalMenuActivity(ChannelUtils.channelApp.getMenuActivityClass())
            .withFixedArch(PathUtils2.fixedArch.value)
            // 1: TV, 2: car
            .withTvMode(ChannelUtils.channelApp.getDeviceMode() == 1)
            .withCarMode(ChannelUtils.channelApp.getDeviceMode() == 2)
            .withPlatform(gameInfo.emuShortName)
            .withLanguage(XJUtils2.getLanguage())

        // Merges the "emu"-type settings for this emulator, core and game into one EmuSetting.
        val gameEmuConfig = ConfigMerger.merge(
            emuId = gameInfo.emuId,
            emuCore = gameInfo.emuCore,
            gameId = gameInfo.gameId,
            type = "emu",
            clazz = EmuSetting::class.java
        )

        // -1 means no orientation override, so the launcher keeps its default orientation.
        if (gameEmuConfig.screenOrientation != -1) {
            cmd.withOrientation(gameEmuConfig.screenOrientation)
        }

        // Keeps only sprites whose original map has at least one key. Entries with a null value or
        // no keys are dropped.
        val sprites = CoreHelper.getKeySprites(gameInfo.gameId).filter { it.value?.original?.keys.isNullOrEmpty().not() }.map { it.value?.original }.filterNotNull()
        if (sprites.isNotEmpty()) {
            logger().log(Log.INFO, "sprites. ${Gson().toJson(sprites)}")
            cmd.withMacroKeys(ArrayList(sprites))
        }

        val turboKeys = ConfigMerger.merge(null, null, gameInfo.gameId, "turbo", clazz = KeyTurbo2::class.java)
        // Turbo applies only when it is enabled and the key list is non-empty, otherwise the
        // result is an empty list. Each key string is parsed with toInt, which throws on
        // non-numeric text. The parsed value is used as both key value and trigger key, and every
        // key shares the same down and up intervals.
        val turbos = turboKeys.enableKeys?.takeIf { turboKeys.enable && it.isNotEmpty() }
            ?.map { key ->
                KeyTurbo().apply {
                    val int = key.toInt()
                    setKeyValue(int)
                    setTriggerKey(int)
                    setToDownInterval(turboKeys.toDown)
                    setToUpInterval(turboKeys.toUp)
                }
            } ?: emptyList()
        if (turbos.isNotEmpty()) {
            logger().log(Log.INFO, "turbo keys. ${Gson().toJson(turbos)}")
            cmd.withTurboKeys(ArrayList(turbos))
        }

        // PSP and PS both get a counter callback interval of 18000. Other emulators leave this
        // launcher setting untouched.
        when (gameInfo.emuId) {
            Emu.PSP.id -> {
                cmd.withCounterCallbackInterval(18000)
            }
            Emu.PS.id -> {
                cmd.withCounterCallbackInterval(18000)
            }
        }
        val ports = JoyStickManager2.getPorts()
        logger().log(Log.INFO, "start game. ports. $ports")
        if (ports.isNotEmpty()) {
            cmd.withPorts(ports)
        }

        // A non-null archivePath makes the launch load that saved state.
        if (archivePath != null) {
            cmd.withState(archivePath)
            logger().log(Log.DEBUG, "withState: $archivePath")
        }

        // An explicit emuCore wins. Otherwise the default core is looked up by the lowercase
        // emulator key, and Locale.ROOT keeps that lowercasing independent of the device language.
        val core = emuCore ?: Launcher.getDefaultCoreName(
            com.valranex.common.Emu.Companion.fromId(gameInfo.emuId)!!.key
                .lowercase(Locale.ROOT)
        )
        cmd.withCore(core)

        // The loading dialog appears only if the top activity implements IBase. The callback
        // receives the same nullable reference.
        val currentActivity = ActivityUtils.getTopActivity() as? IBase
        currentActivity?.showLoading(StringUtils.getString(R.string._1000770))
        cmd.start(GameStartCallback(currentActivity, this, gameFile, core, cmd, gameInfo, archivePath))
    }

    internal suspend fun downloadCoreTask(
        downloadScope: CoroutineScope,
        url: String,
        baseInterface: IBase?,
        fileSize: String?,
        localFile: File,
        emulator: CommonEmulator,
        game: DlGame,
        emuCore: String?,
        archivePath: String?,
    ) {
        //获取远程文件信息
        val (fileLength, finalSize) = XJUtils2.getRemoteFileInfo(url)

        // A negative length, or a null or empty size, stops here with a toast, hidden loading and
        // a warning log, and no download starts.
        if (fileLength < 0 || finalSize == null || finalSize.isEmpty() ) {
            ToastUtils.showShort(R.string._1000327)
            baseInterface?.hideLoading()
            downloadScope.logger().log(Log.WARN, "get inet file info fail. $fileLength to $finalSize, $url")
            return
        }

        //执行下载

        val info = DlInfo(url, null, fileSize!!, localFile.parent!!, true)

        // fileSize must be non-null and localFile must have a parent directory, since both are
        // asserted with !! when building the DlInfo.
        DlUtil.download(info,
            success = DownloadSuccessCallback(baseInterface, downloadScope, localFile, url, finalSize, emulator, game, emuCore, archivePath),
            fail = DownloadFailCallback(2, downloadScope, baseInterface),
            progress = DownloadProgressCallback(1, downloadScope, baseInterface)
        )
    }

    /**
     * Delegates to the given emulator's startGame, which need not be this instance.
     */
    internal suspend fun launchDownloadedGame(
        emulator: CommonEmulator,
        game: DlGame,
        coreName: String?,
        archivePath: String?
    ) = emulator.startGame(game, coreName, archivePath)

    var enabled = false
}
