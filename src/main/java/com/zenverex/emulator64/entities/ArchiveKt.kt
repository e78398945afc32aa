/*
 * Picks an archive's emulator core, falling back to a default when none is stored.
 */
package com.zenverex.emulator64.entities

import com.zenverex.emulator64.Emu
import com.zenverex.libemucore.Launcher

/**
 * 获取Archive文件的模拟器核心
 */
fun Archive.getEmuCore2(): String? {
    val emuCore = this.emuCore
    if (emuCore == null)
        // An unknown emuId passes a null name to getDefaultCoreName.
        return Launcher.getDefaultCoreName(Emu.i.getById(this.emuId)?.name?.lowercase())
    else
        return emuCore
}
