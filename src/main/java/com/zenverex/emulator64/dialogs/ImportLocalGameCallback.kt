/*
 * Result callback for ImportLocalGameDialog: mode 0 takes an Emu from the type picker and stores
 * it, and any other mode takes a chosen file name.
 */
package com.zenverex.emulator64.dialogs

import com.valranex.common.Emu

class ImportLocalGameCallback(
    private val dialog: ImportLocalGameDialog,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val dialog = dialog
        when (mode) {
            0 -> {
                val type = it as Emu
                dialog.emu = Emu.fromId(type.id)
                // The extensions line is only appended when the type lists any.
                dialog.binding.tvEmu.setText(
                    type.displayName() + if (type.extensions.isEmpty()) "" else
                        "\n文件后缀(${type.extensions.joinToString(", ")})"
                )
            }
            else -> {
                // A null name clears the field.
                dialog.binding.tvFileName.setText((it as String?).orEmpty())
            }
        }
    }
}
