/*
 * Receives a picker result and writes it into the batch-import dialog. Kind 0 expects an Emu: it
 * stores the match found by id and shows its name and extensions. Any other kind expects a
 * nullable path string, which goes into tvPath.
 */
package com.zenverex.emulator64.dialogs

import com.valranex.common.Emu

class BatchImportCallback(private val dialog: BatchImportLocalGameDialog, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                val emuInfo = (it as Emu)
                // dialog.emu is looked up again by id rather than set to the passed object.
                dialog.emu = Emu.findById(emuInfo.id)
                // An empty extension list adds nothing. Otherwise a second line holds the escaped
                // label and the joined list, e.g. [nes, fc] ends in "(nes, fc)".
                val extendsStr = if (emuInfo.extensions.isEmpty()) {
                    ""
                } else {
                    "\n\u6587\u4ef6\u540e\u7f00(${emuInfo.extensions.joinToString(", ")})"
                }
                dialog.binding.tvEmuType.text = "${emuInfo.displayName()}${extendsStr}"
            }

            else -> {
                // A null path clears the field.
                val path = it as String?
                if (path == null) {
                    dialog.binding.tvPath.text = ""
                } else {
                    dialog.binding.tvPath.text = path
                }
            }
        }
    }

}
