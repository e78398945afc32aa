/*
 * Sends a rename request to the HTTP service, identifying the archive by its md5 and passing the
 * new name.
 */
package com.zenverex.emulator64.vm

import com.valranex.common.db.table.Archive
import com.valranex.common.inet.xjHttpService

class ArchiveViewModelOnArchiveRenameClicked11(
    private val archive: Archive,
    private val newName: String
) {
    suspend operator fun invoke() =
        xjHttpService().archiveRename(
            archive.md5,
            this.newName
        )
}
