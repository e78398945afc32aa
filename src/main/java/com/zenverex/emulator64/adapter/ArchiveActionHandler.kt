/*
 * Maps a menu item id chosen for an archive row to the matching ArchiveViewModel call on the
 * owning fragment, always with an empty completion callback; any id other than the four handled
 * ones is ignored.
 */
package com.zenverex.emulator64.adapter

import com.valranex.common.db.table.Archive
import com.zenverex.emulator64.R

class ArchiveActionHandler(private val fragment: MyArchiveFragment) :
    (Int, Archive) -> Unit {
    /**
     * id is compared against R.id values, so it must be the resource id of the chosen item.
     */
    override fun invoke(id: Int, project: Archive) {
        when (id) {
            R.id.cloud_backup -> {
                fragment.viewModel.onCloudBackupClicked(project) {}
            }
            R.id.delete -> {
                fragment.viewModel.confirmDeleteArchive(project) {}
            }
            R.id.share -> {
                fragment.viewModel.onArchiveShareClicked(project) {}
            }
            R.id.rename -> {
                fragment.viewModel.showRenameDialog(project) {}
            }
        }
    }
}
