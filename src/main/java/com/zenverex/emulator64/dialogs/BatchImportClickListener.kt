/*
 * Routes clicks on the batch-import dialog's controls by a kind code fixed at construction. Code 0
 * starts the import, 1 opens the emulator-type picker, 2 opens a file selector, 3 opens the
 * scan-mode list, and any other code opens the sort list. Picker results come back through
 * BatchImportCallback and list choices through BatchImportOptionCallback, and both write onto the
 * same dialog. Child dialogs are shown with the dialog's childFragmentManager.
 */
package com.zenverex.emulator64.dialogs

import android.view.View
import com.valranex.common.utils.ChannelUtils
import com.zenverex.emulator64.R
import com.zenverex.emulator64.view.fileselector.FileExtendFilter

class BatchImportClickListener(private val dialog: BatchImportLocalGameDialog, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                dialog.onImportClicked()
                return
            }

            1 -> {
                // Callback kind 0 makes the chosen Emu set dialog.emu and the type label.
                EmuTypeSelectorDialog.show(dialog.childFragmentManager, BatchImportCallback(dialog, 0))
                return
            }

            2 -> {
                // The filter gets an empty extension list, and callback kind 1 writes the chosen
                // path into tvPath.
                FileSelectorDialog.show(
                    dialog.childFragmentManager,
                    FileExtendFilter(emptyList()),
                    true,
                    BatchImportCallback(dialog, 1)
                )
                return
            }

            3 -> {
                val title = dialog.getString(R.string.search_way)

                // The position in this list is what comes back as the index, so default search is
                // 0 and the second option is 1. The current dialog.scanMode is passed in as the
                // preselected position.
                val emuArray = listOf(
                    dialog.getString(R.string.default_search),
                    dialog.getString(R.string.io_blocked)
                )
                ChannelUtils.getChannelView()
                    .listDialog(title, emuArray, dialog.scanMode, null, BatchImportOptionCallback(dialog, 1))
                    .show()
                return
            }

            else -> {
                // Option callback kind 0 stores the picked index in sortIndex and its text in
                // tvSortWay, with the current sortIndex preselected.
                val title = dialog.getString(R.string.sort_way)
                // This list dialog is shown like the scan mode one above.
                ChannelUtils.getChannelView()
                    .listDialog(title, dialog.sortOptions, dialog.sortIndex, null, BatchImportOptionCallback(dialog, 0))
                    .show()
                return
            }
        }
    }
}
