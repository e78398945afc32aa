/*
 * Applies a choice from a list dialog to the batch-import dialog. Kind 0 saves it as the sort
 * index and label; any other kind saves it as the scan mode and search-way label.
 */
package com.zenverex.emulator64.dialogs

class BatchImportOptionCallback(private val dialog: BatchImportLocalGameDialog, private val kind: Int) :
    (String, Int) -> Unit {
    override fun invoke(text: String, index: Int) {
        when (kind) {
            0 -> {
                dialog.sortIndex = index
                dialog.binding.tvSortWay.text = text
            }

            else -> {
                dialog.scanMode = index
                dialog.binding.tvSearchWay.text = text
            }
        }
    }
}
