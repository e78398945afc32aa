/*
 * Builds an alert dialog around a lazily inflated layout prefilled with the archive's name and
 * description; create() installs that view and focuses nameInput, and callers read edited values
 * back through binding.
 */
package com.zenverex.emulator64.dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.valranex.common.db.table.Archive
import com.zenverex.emulator64.databinding.DialogEdittextArchiveBinding

class EditArchiveInfoDialog(
    context: Activity,
    archive: Archive
) : AlertDialog.Builder(context, 0) {
    val binding by lazy { 
        DialogEdittextArchiveBinding.inflate(context.layoutInflater).apply {
            gameName.setText(archive.archiveName)
            gameNote.setText(archive.description)
        }
    }

    override fun create(): AlertDialog {
        setView(binding.root)
        binding.nameInput.requestFocus()
        return super.create()
    }

}
