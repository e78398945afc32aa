/*
 * Handles a tap in a dialog's choice list in one of two ways, chosen by kind, and both ways then
 * close the dialog.
 */
package com.zenverex.emulator64.channel.commonImpl

import android.content.DialogInterface
import com.zenverex.emulator64.dialogs.EditDialog
import com.zenverex.emulator64.dialogs.ImportLocalGameDialog

class OptionClickListener(
    private val kind: Int,
    private val target: Any?,
    private val data: Any?
): DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = data as List<String>
                @Suppress("UNCHECKED_CAST")
                val callback = target as (String?, Int) -> Unit
                // which indexes the list, so the list must be in the same order as the items the
                // dialog shows; the callback gets both the string and its index.
                callback.invoke(list[which], which)
                dialogInterface.dismiss()
            }

            else -> {
                // Every kind other than 0 ends up here, and these casts throw ClassCastException
                // if target or data is some other type.
                val dialog = target as ImportLocalGameDialog
                val editDialog = data as EditDialog
                dialog.binding.etFileName.setText(editDialog.text)
                dialogInterface.dismiss()
            }
        }
    }
}
