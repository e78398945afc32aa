/*
 * Implements the IChannelCore contract by adapting its calls onto RetroRunnerInterOp, the
 * libemucore utilities, the channel HTTP client and the shared database. Cheat codes are checked
 * by isCoreSupported and converted by startCore, then go through the RetroRunnerInterOp add,
 * update and remove calls, while installCore merges server search results with stored cheats. One
 * disk cache holds a value per cheat code: isCoreInstalled writes it, installCore reads it, and
 * initCore clears it. Core metadata lives in a cached c_info.xml whose path is resolved lazily,
 * refreshed by clearCache when stale or empty, and handed to CoreUtils by stopCore.
 */
package com.valranex.libaidoo

import android.content.Context
import android.content.Intent
import android.util.Log
import com.lorlaro.retrorunner.RetroRunnerInterOp
import com.lorlaro.retrorunner.data.Cheat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.valranex.common.channel.Emulator
import com.valranex.common.channel.IChannelCore
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.Cheat2
import com.valranex.common.db.table.CheatOption2
import com.valranex.common.db.table.CheatWithOption
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.CheatResp
import com.valranex.common.entities.CoreInfo2
import com.valranex.common.entities.GameStateInfo2
import com.valranex.common.extension.logger
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.httpGet
import com.valranex.libaidoo.emulators.ArcadeEmulator
import com.valranex.libaidoo.emulators.CommonEmulator
import com.valranex.libaidoo.utils.CoreLifecycleCallback
import com.google.auto.service.AutoService
import com.zenverex.libemucore.CheatUtils
import com.zenverex.libemucore.CoreInfo
import com.zenverex.libemucore.CoreUtils
import com.zenverex.libemucore.EmuEvents
import com.zenverex.libemucore.GameUtils
import com.zenverex.libemucore.Launcher
import com.zenverex.libemucore.Paths
import java.io.StringReader
import java.util.Date
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Registered for discovery through AutoService. Its only state is three lazily created values: the
 * disk cache, the c_info.xml path and the lifecycle callback.
 */
@AutoService(IChannelCore::class)
class ChannelCore : IChannelCore {

    override fun isCoreLoaded(): Boolean
        = false

    override fun isCoreReady(): Boolean
        = false

    /**
     * The arcade type gets an ArcadeEmulator and any other value gets a CommonEmulator. A null
     * argument falls to the else branch, where the !! throws a NullPointerException.
     */
    override fun getEmulator(arcadeGame: Int?): Emulator {
        return when (arcadeGame) {
            Emu.ARCADE.type -> ArcadeEmulator(Emu.ARCADE.type)
            else ->
                CommonEmulator(arcadeGame!!)
        }
    }

    /**
     * Splits the input into codes, picks the platform pattern that fully matches the last code,
     * and requires every code to match that same pattern. Example for FC: "ABCD:12+EFGH:34" gives
     * two codes that both match the four-two pattern, so the result is true, while "ABCD:12+ABC"
     * returns false.
     */
    override fun isCoreSupported(arcadeGame: Int, cheatCode: String): Boolean {
        if (cheatCode.trim().isEmpty())
            return false

        // Splits on newlines and on '+', drops blank pieces and trims the rest, so "A\n\n+B "
        // yields [A, B].
        fun split(catStr: String) =
            catStr.trim().split("\n", "+").filter { it.isNotBlank() }.map(String::trim)

        val codes = split(cheatCode)
        if (codes.isEmpty()) return false

        val reg = when (arcadeGame) {
            Emu.PS.type -> {
                listOf(
                    "[A-Za-z0-9]{8} [A-Za-z0-9]{4}",
                    "[A-Za-z0-9]{8} [A-Za-z0-9]{8}",
                )
            }

            Emu.FC.type -> {
                listOf(
                    "[A-Za-z0-9]{4}:[A-Za-z0-9]{2}",
                )
            }

            Emu.GBA.type -> {
                listOf(
                    "[A-Za-z0-9]{8} [A-Za-z0-9]{4}",
                    "[A-Za-z0-9]{8} [A-Za-z0-9]{8}",
                )
            }

            Emu.NDS.type -> {
                listOf(
                    "[A-Za-z0-9]{8}",
                )
            }

            Emu.SFC.type -> {
                listOf(
                    "[A-Za-z0-9]{6}:[A-Za-z0-9]{2}",
                    "[A-Za-z0-9]{8}",
                    "[A-Za-z0-9]{4}:[A-Za-z0-9]{2}",
                    "[A-Za-z0-9]{4}:[A-Za-z0-9]{2}:[A-Za-z0-9]{2}:[A-Za-z0-9]{2}",
                )
            }

            Emu.PSP.type -> {
                listOf(
                    "_L 0x[A-Za-z0-9]{8} 0x[A-Za-z0-9]{8}",
                )
            }

            Emu.MD.type -> {
                listOf(
                    "[A-Za-z0-9]{4}-[A-Za-z0-9]{4}",
                    "[A-Za-z0-9]{6}:[A-Za-z0-9]{4}"
                )
            }

            Emu.GBC.type -> {
                listOf(
                    "[A-Za-z0-9]{8}",
                )
            }

            else -> {
                // Unknown platforms accept any run of letters, digits, colons, hyphens and spaces.
                listOf("[A-Za-z0-9:\\- ]+")
            }
        }

        //全部code满足其中一个规则 才说明支持
        val latest = codes.last()
        // Only the pattern matched by the last code is tried against the others. For PS, "12345678
        // ABCD" followed by "12345678 ABCDEFGH" is rejected, because the first code does not match
        // the eight-eight pattern chosen by the last one.
        reg.find {
            Regex(it).matches(latest)
        }?.let {
            codes.forEach { c ->
                if (!Regex(it).matches(c)) {
                    return false
                }
            }
            return true
        }
        return false
    }

    override fun getInstalledCores(context: Context): List<String> {
        // A null result from RetroRunnerInterOp becomes an empty list.
        val cores = RetroRunnerInterOp.getArcadeCheatKeys(context)
        return cores ?: emptyList()
    }

    override fun getCoreVersion(coreName: String): String {
        return Launcher.getDefaultCoreName(coreName)
    }

    /**
     * toCoreInfo2 copies fileName into emuCore, so this check is true when any core listed for the
     * platform has a file name equal to emuCore.
     */
    override fun hasCoreUpdate(emuName: String, emuCore: String): Boolean {
        val coreInfos = listCoreFiles(emuName)
        return coreInfos.any { it.emuCore == emuCore }
    }

    override fun resolveCoreName(name: String): String {
        // Builds the library file name lib<name>.so and resolves it through Paths.getPathForCore.
        return Paths.getPathForCore("lib$name.so")
    }

    override fun listCoreFiles(platform: String): List<CoreInfo2> {
        return CoreUtils.getCoreInfosByPlatform(platform).map { it.toCoreInfo2() }
    }

    /**
     * Picks the first installed key that contains strCode, or that equals "always". With no match,
     * the cache stores "0" for strCode and the method returns false. Otherwise the cache stores
     * cheatValue and the method returns the result of setting that arcade cheat. installCore later
     * reads these cached values as the initial flags of new cheats.
     */
    override fun isCoreInstalled(context: Context, strCode: String, cheatValue: Int): Boolean {
        val coreName = getInstalledCores(context).let {
            it.firstOrNull { i -> i.contains(strCode) || i == "always" }
        }
        if (coreName == null) {
            getCacheDisk().put(strCode, "0")
            return false
        }
        getCacheDisk().put(strCode, cheatValue.toString())
        logger().log(Log.INFO, "setArcadeCheat() called with: key = $strCode, value = $cheatValue")
        return RetroRunnerInterOp.setArcadeCheat(context, coreName, cheatValue)
    }

    /**
     * Created on first use; initCore clears it.
     */
    private val cacheDiskLazy = lazy {
        CacheDiskUtils.getInstance()
    }

    private fun getCacheDisk(): CacheDiskUtils = cacheDiskLazy.value

    override fun queryCores(
        gamePath: String, gameName: String?, emuCore: String?
    ): List<GameStateInfo2> {
        // Slot 0 is named as the autosave. Slots 100 to 105 get the save-state label followed by
        // list position plus one, so a slot 101 entry at index 2 ends in 3. Any other slot gets a
        // label followed by its raw slot number.
        return GameUtils.getStatesForGame(gamePath, gameName, emuCore).mapIndexed { index, info ->
            val slot = info.slot
            val name = when {
                slot == 0 -> StringUtils.getString(R.string.autosave)
                slot in 100 until 106 -> StringUtils.getString(R.string.xj_save_state) + (index + 1)
                else -> StringUtils.getString(2131952277) + info.slot
            }
            val path = info.path
            val screenshot = info.screenshot
            val time = info.modifyTime
            val size = info.size
            val s = info.slot
            GameStateInfo2(
                path, screenshot, time, size, s, name
            )
        }
    }

    /**
     * Reads the cheats RetroRunnerInterOp currently holds and maps each to a Cheat2 tagged with
     * the given game and core. The enabled flag is stored as 1 or 0, and the user tag is stored as
     * sid.
     */
    override suspend fun deleteCore(
        context: Context, emuName: String, emuCore: String
    ): List<Cheat2> {
        val cheats = RetroRunnerInterOp.getCheats(context)
        return cheats.map {
            Cheat2(
                it.id,
                it.code,
                it.description,
                if (it.enabled) 1 else 0,
                sid = it.userTag,
                gameId = emuName,
                emuCore = emuCore!!
            )
        }
    }

    override suspend fun syncCores(): Map<String, List<CoreInfo2>> {
        // Keys the result by each core's short name; when two entries share a short name, toMap
        // keeps the later list.
        return CoreUtils.getDefaultCoreInfos().map { (t1, t2) ->
            t1.shortName to t2.map { it.toCoreInfo2() }
        }.toMap()
    }

    /**
     * Asks the channel search for one page of up to 1000 results, and passes 1 as the last
     * argument only for the fbneo core. A result reuses the stored cheat with the same id when the
     * database has one. Otherwise it builds a Cheat2 with sid -99, taking its flags from the value
     * cached for its code string, or 0 when that value is missing or not numeric.
     */
    override suspend fun installCore(
        context: Context, emuName: String, emuCore: String
    ): List<CheatWithOption> {
        val http = ChannelUtils.channelHttp
        val result = http.searchGames(
            emuName,
            "",
            "",
            emuCore,
            "",
            1,
            1000,
            if (emuCore == "fbneo") 1 else null,
        )
        // A null response or null data yields an empty list.
        val data = (result as BaseResp<List<CheatResp>?>?)?.data ?: return emptyList()
        return data.map { f ->
            val id = f.id.toInt()
            val cheat =
                getDatabase().cheatDao().getCheat(id) ?: Cheat2(
                    f.id.toLong(),
                    f.codeStr,
                    f.name,
                    getCacheDisk().getString(f.codeStr, "0").toIntOrNull() ?: 0,
                    sid = -99,
                    gameId = emuName,
                    emuCore = emuCore
                )

            // Each option gets cheatId 0 and takes its value from the option key parsed as an int.
            // A non-numeric key throws NumberFormatException, and a null option list gives an
            // empty mutable list.
            CheatWithOption(cheat, f.cheatOptions?.map { o ->
                CheatOption2(
                    cheatId = 0L, value = o.key.toInt(), desc = o.keyName
                )
            }?.toMutableList() ?: mutableListOf())
        }
    }

    /**
     * FC, SFC and GBA codes pass through the matching CheatUtils converter; every other platform's
     * code comes back unchanged.
     */
    override suspend fun startCore(emu: Emu, cheatCode: String): String {
        val code = cheatCode
        return when (emu) {
            Emu.FC -> {
                CheatUtils.convertFCCode(code)
            }

            Emu.SFC -> {
                CheatUtils.convertSFCCode(code)
            }

            Emu.GBA -> {
                CheatUtils.convertGBACode(code)
            }

            else -> {
                code
            }
        }
    }

    /**
     * Initialises Paths for the application and points CoreUtils at the c_info.xml cache path.
     * Reading cachePath here resolves the lazy path if nothing has resolved it yet.
     */
    override suspend fun stopCore() {
        logger().log(Log.INFO, "fireStorageGranted. lorlaro")
        val app = Utils.getApp()
        Paths.Init(app)
        CoreUtils.setCoreInfoMetaFileCachePath(app, cachePath())
    }

    override fun getCoreOption(gameId: String, emuType: Int): String {
        // Asks the emulator chosen by getEmulator for the core name of this game.
        return getEmulator(emuType).lookupCoreName(gameId)

    }

    override suspend fun fetchCheats(emuType: Int, coreOption: String): List<GameStateInfo2> {
        return getEmulator(emuType).loadState() as List<GameStateInfo2>
    }

    override fun createCoreIntent(arcadeGame: Int): Intent? {
        return null
    }

    override suspend fun loadSaveState(arcadeGame: Int, fileName: String, slot: Int): String {
        getEmulator(arcadeGame)
        return ""
    }

    override suspend fun enableCheat(context: Context, cheat: Cheat2) {
        // Converts the cheat with toCheat and removes it from RetroRunnerInterOp.
        RetroRunnerInterOp.removeCheat(context, cheat.toCheat())
    }

    /**
     * Succeeds unless updateCheat returns -1. The code is masked with *** only after the call, so
     * the update receives the real code while the logged JSON shows the mask.
     */
    override suspend fun addCheat2(context: Context, cheat: Cheat2): Boolean {
        val cheat = cheat.toCheat()
        val addCheat = RetroRunnerInterOp.updateCheat(context, cheat)
        cheat.code = "***"
        logger().log(Log.INFO, "upCheat(${addCheat != -1}) called with: cheat2 = ${GsonUtils.getGson().toJson(cheat)}")
        return addCheat != -1
    }

    /**
     * The added cheat and the logged one are separate instances from two toCheat calls, so masking
     * retroCheat changes only the log output. The return value is whatever
     * RetroRunnerInterOp.addCheat reports.
     */
    override suspend fun updateCheat(context: Context, cheat: Cheat2): Long {
        val retroCheat = cheat.toCheat()
        val addCheat = RetroRunnerInterOp.addCheat(context, cheat.toCheat())
        retroCheat.code = "***"
        logger().log(Log.INFO, "addCheat($addCheat) called with: cheat2 = ${GsonUtils.getGson().toJson(retroCheat)}")
        return addCheat
    }

    override fun buildCoreLabel(coreInfo: CoreInfo2): String {
        // Copies the CoreInfo2 fields into a libemucore CoreInfo, with an empty build and shared
        // set to false, and returns the URL CoreUtils derives from it.
        return CoreUtils.getUrlForCore(CoreInfo().apply {
            version = coreInfo.version
            setBuild("")
            name = coreInfo.name
            fileName = coreInfo.fileName
            description = coreInfo.description
            xjCategory = coreInfo.emuName
            icon = coreInfo.icon
            setShared(false)
            retroFileName = coreInfo.retroFileName
        })
    }

    override fun getFileCoreSnapshot(gamePath: String, emuName: String, emuCore: String): String? {
        // Null when GameUtils finds no save for the game.
        return GameUtils.getSaveForGame(gamePath, emuName, emuCore)?.path
    }

    override fun getCoreUrl(label: String): String {
        return Paths.getPathInCoreDownloadFolder(label)
    }

    /**
     * Clears the per-code cheat values before Paths is initialised. The emulator listener ignores
     * its arguments, so every event starts InGameProcessTask on the IO pool. The lifecycle
     * callback is a single lazy instance, so repeated calls pass the same object.
     */
    override fun initCore(context: Context) {
        logger().log(Log.INFO, "initInGameProcess. lorlaro")
        cacheDiskLazy.value.apply {
            clear()
        }
        Paths.Init(context)
        // Clears the running game's record, then hands control back to the main process
        EmuEvents.setOnEmuEventListener { _, _ ->
            ThreadUtils.executeByIo(InGameProcessTask())
        }
        ActivityUtils.addActivityLifecycleCallbacks(lifecycleCallbackLazy.value)
    }

    private fun cachePath(): String = cachePathLazy.value

    /**
     * The path is computed once, so later changes to Paths do not move it.
     */
    private val cachePathLazy = lazy {
        // The main process reaches this from the launch tasks, before a storage grant has set the
        // paths up; the emulators set them up the same way.
        if (Paths.getWorkspace() == null) {
            Paths.Init(Utils.getApp())
        }
        Paths.getPathInCoreCache("c_info.xml")
    }

    override suspend fun clearCache() {
        val file = FileUtils.getFileByPath(cachePath())

        // The expiry is the file's modification time plus 24 hours. When there is no file, that
        // base time lies far in the past, so the refresh runs.
        val expire = kotlin.run {
            (file?.lastModified() ?: -1L) + 1000 * 60 * 60 * 24
        }
        val len = FileUtils.getLength(cachePath())
        // The cache is kept only while it is both under a day old and non-empty. Example: a
        // 5000-byte file written three hours ago skips the download.
        if (System.currentTimeMillis() < expire && len > 0) {
            val format = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss")
            logger().log(Log.INFO, "info file is use cache. expiration time ${format.format(Date(expire))}($len)")
            return
        }

        // When no cache file exists the bundled asset is copied to it first, so a valid file
        // exists even when the download below fails.
        if (len <= 0) {
            ResourceUtils.copyFileFromAssets("c_info.xml", cachePath())
        }
        // The download replaces the file only when it is non-empty and parses as XML all the way
        // to the end. Otherwise the existing file stays in place.
        val info = httpGet()
        val s = info
        if (s.isNotEmpty()) {
            try {
                val factory = XmlPullParserFactory.newInstance()
                val parser = factory.newPullParser();
                parser.setInput(StringReader(s));
                // Walks every event only to check the document; the parser throws on malformed
                // input, which the catch handles by returning without writing.
                while (parser.getEventType() != XmlPullParser.END_DOCUMENT)
                    parser.next()
            } catch (e: Exception) {
                logger().log(Log.WARN, "invalid c_info.xml file. $s")
                return
            }
            // The false flag overwrites the file instead of appending to it.
            FileIOUtils.writeFileFromString(FileUtils.getFileByPath(cachePath()), s, false)
            logger().log(Log.INFO, "init core info success. ${cachePath()}(${s.length})")
        } else {
            logger().log(Log.WARN, "invalid c_info.xml file. $s")
        }
    }

    private val lifecycleCallbackLazy = lazy {
        CoreLifecycleCallback()
    }
}

/**
 * Any flags value greater than zero becomes an enabled cheat.
 */
private fun Cheat2.toCheat() = Cheat(code, description, id, flags > 0, sid)
/**
 * emuName takes xjCategory, emuCore repeats fileName, and the URL and package fields are left
 * null.
 */
private fun CoreInfo.toCoreInfo2(): CoreInfo2 {
    return CoreInfo2(
        version = version,
        name = name,
        soUrl = null,
        description = description,
        icon = icon,
        emuName = xjCategory,
        fileName = fileName,
        emuCore = fileName,
        assertsUrl = null,
        pkgName = null,
        retroFileName = retroFileName,
    )
}
