/*
 * Routes a picked value into UploadGameDialog's game according to kind: 0 takes an Emu and sets
 * its id, and any other kind takes a nullable string as the game file. Each path then refreshes
 * the matching part of the dialog.
 */
package com.zenverex.emulator64.dialogs

import com.valranex.common.Emu

class UploadCallback(
    private val dialog: UploadGameDialog,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val emu = value as Emu
                dialog.game.emuId = emu.id
                dialog.updateEmu(dialog.game)
            }

            else -> {
                val game = value as String?
                dialog.game.gameFile = game
                dialog.updateGameFile(dialog.game)
            }
        }
    }
}
