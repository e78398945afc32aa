/*
 * One click listener class serves four buttons of ImportLocalGameDialog, picked by mode. Mode 0
 * starts the import in a coroutine, 1 edits the file name in a confirm dialog, 2 opens the
 * emulator type picker, and any other mode opens the file picker. Picker results come back through
 * ImportLocalGameCallback with a matching mode: 0 for the type and 1 for the file.
 */
package com.zenverex.emulator64.dialogs

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.zenverex.emulator64.R
import com.zenverex.emulator64.view.fileselector.FileExtendFilter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ImportLocalGameClickListener(
    private val dialog: ImportLocalGameDialog,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val dialog = dialog
        when (mode) {
            0 -> {
                MainScope().launch {
                    dialog.onImportClicked()
                }
            }

            1 -> {
                val context = dialog.requireContext()
                val d = EditDialog(context)
                // Fills the editor with the current name first; the edited text is written back
                // only on the positive button.
                d.binding.etInput.setText(dialog.binding.etFileName.text)
                d.setTitle(R.string.dialog_title_risk1)
                d.setPositiveButton(R.string.dialog_btn_risk_confirm) { _, _ ->
                    dialog.binding.etFileName.setText(d.binding.etInput.text.toString())
                }
                d.setNegativeButton(R.string.dialog_btn_risk_refuse, null)
                d.create().show()
            }

            2 -> {
                EmuTypeSelectorDialog.show(
                    dialog.childFragmentManager,
                    ImportLocalGameCallback(dialog, 0)
                )
            }

            else -> {
                // The file filter needs the chosen type's extensions, so the type picker (mode 2)
                // must have set emu first.
                if (dialog.emu == null) {
                    ToastUtils.showShort(R.string.fileselector_failed_emuconfig)
                } else {
                    FileSelectorDialog.show(
                        dialog.childFragmentManager,
                        FileExtendFilter(dialog.emu!!.extensions),
                        false,
                        ImportLocalGameCallback(dialog, 1)
                    )
                }
            }
        }
    }
}
