package com.valranex.common.channel

import com.valranex.common.entities.GameStateInfo2
import android.content.Context
import android.content.Intent
import com.valranex.common.Emu
import com.valranex.common.db.table.Cheat2
import com.valranex.common.entities.CoreInfo2

/**
 * Core identifiers differ in type across members: Int in getEmulator, isCoreSupported and
 * getCoreOption, String elsewhere.
 */
interface IChannelCore {
    /** A restricted channel offers no save restore; this core is not restricted. */
    fun isRestricted(): Boolean = false

    /** Whether the start menu offers the route map; this core has none. */
    fun supportRoute(): Boolean = false

    /**
     * 获取可用的模拟器对象
     * @param preMatchCoreSymbol 核心名称
     * @return 模拟器对象
     */
    fun getEmulator(preMatchCoreSymbol: Int?): Emulator

    fun resolveCoreName(coreId: String): String
    fun queryCores(gamePath: String, gameName: String?, emuCore: String?): List<GameStateInfo2>
    fun getCoreUrl(coreName: String): String
    fun isCoreSupported(coreId: Int, coreName: String): Boolean

    fun getCoreOption(name: String, id: Int): String
    fun isCoreLoaded(): Boolean
    fun initCore(context: Context)
    suspend fun syncCores(): Map<String, List<CoreInfo2>>
    fun getInstalledCores(context: Context): List<String>
    fun hasCoreUpdate(coreId: String, version: String): Boolean

    fun isCoreReady(): Boolean
    suspend fun stopCore(): Any
    /**
     * Takes the Emu context rather than a plain Context, unlike installCore and deleteCore.
     */
    suspend fun startCore(context: Emu, coreName: String): Any
    suspend fun installCore(context: Context, id: String, version: String): Any
    /**
     * version is an Int here, while installCore, deleteCore and hasCoreUpdate take it as a String;
     * convert consistently.
     */
    fun isCoreInstalled(context: Context, id: String, version: Int) : Boolean
    suspend fun deleteCore(context: Context, id: String, version: String): Any
    suspend fun clearCache(): Any
    fun buildCoreLabel(info: CoreInfo2): String
    fun createCoreIntent(apkVersion:Int): Intent?
    fun getCoreVersion(coreName: String): String

    /** Path of the core's snapshot (auto state) of the game file, or null when it has none. */
    fun getFileCoreSnapshot(gamePath: String, emuName: String, emuCore: String): String?

    fun listCoreFiles(coreName: String) : List<CoreInfo2>
    /**
     * sn selects which save slot of the game and core is loaded.
     */
    suspend fun loadSaveState(gameId: Int, coreName: String, sn: Int): Any
    suspend fun addCheat2(context: Context, cheat: Cheat2): Any
    suspend fun updateCheat(context: Context, cheat: Cheat2): Any
    suspend fun enableCheat(context: Context, cheat: Cheat2): Any
    suspend fun fetchCheats(gameSymbol: Int, coreSymbol: String): Any


}
