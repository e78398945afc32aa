package com.valranex.common.channel

import com.valranex.common.db.table.DlGame

/**
 * Contract for one emulator back end; implementations come from IChannelCore.getEmulator.
 */
abstract class Emulator {
    abstract fun lookupCoreName(name: String): String
    abstract fun loadState(): Any
    abstract suspend fun launchGame(
        game: DlGame,
        coreName: String,
        archivePath: String?
    ) : Any

    /** Whether the core [emuCore] is ready to run: its library is in the core folder. */
    open suspend fun prepareCore(emuCore: String): Boolean =
        com.blankj.utilcode.util.FileUtils.isFileExists(com.valranex.common.utils.ChannelUtils.channelCore.resolveCoreName(emuCore))
}
