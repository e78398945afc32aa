/*
 * Maps a row action id to one of four view-model calls on the given archive, each passed an empty
 * callback. Ids not matched by the when are ignored.
 */
package com.zenverex.emulator64.adapter

import com.valranex.common.db.table.Archive

class AutoArchiveActionListener(private val receiver: AutoArchiveFragment) :
    Function2<Int, Archive, Unit> {
    override fun invoke(actionId: Int, archive: Archive) {
        when (actionId) {
            2131362297 -> receiver.viewModel.onArchiveShareClicked(archive) {}
            2131362300 -> receiver.viewModel.confirmDeleteArchive(archive) {}
            2131362321 -> receiver.viewModel.onCloudBackupClicked(archive) {}
            2131362320 -> receiver.viewModel.showRenameDialog(archive) {}
        }
    }
}
