/*
 * Handles a dialog's button click, with kind choosing what happens. Kind 0 shares an archive whose
 * name and description were edited in an EditArchiveInfoDialog; any other kind backs up the
 * archive under a name typed into an EditDialog. Empty input only shows a toast. Valid input is
 * written onto the archive before the request is passed to ArchiveViewModel.
 */
package com.zenverex.emulator64.vm

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.Archive
import com.zenverex.emulator64.R
import com.zenverex.emulator64.dialogs.EditArchiveInfoDialog
import com.zenverex.emulator64.dialogs.EditDialog

class ArchiveDialogListener(
    private val builder: AlertDialog.Builder,
    private val archive: Archive,
    private val viewModel: ArchiveViewModel,
    private val callback: () -> Unit,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                // The cast requires that kind 0 was built with an EditArchiveInfoDialog; any other
                // builder throws ClassCastException here.
                val infoDialog = builder as EditArchiveInfoDialog
                val titleText = infoDialog.binding.etName.text.toString()
                val contentText = infoDialog.binding.etDescription.text.toString()
                // The name is checked before the description, so when both are empty only the name
                // toast shows; this branch never calls dismiss itself.
                if (titleText.isEmpty()) {
                    ToastUtils.showShort(R.string.name_empty)
                } else if (contentText.isEmpty()) {
                    ToastUtils.showShort(R.string.archive_des_empty)
                } else {
                    archive.archiveName = titleText
                    archive.description = contentText
                    viewModel.shareArchive(archive, callback)
                }
            }
            else -> {
                val name = (builder as EditDialog).inputText()
                if (name.isEmpty()) {
                    ToastUtils.showShort(R.string.name_empty)
                } else {
                    dialog.dismiss()
                    archive.archiveName = name
                    // The outer callback is wrapped in an ArchiveTask of kind 1, which runs it and
                    // then copies the archive file into the game's archive folder.
                    val callback = ArchiveTask(1, callback, archive)
                    viewModel.backupArchive(archive, callback)
                }
            }
        }
    }
}
