/*
 * Requests a download response for one archive from the HTTP service, and the archive's saveFlag
 * decides which endpoint is called.
 */
package com.zenverex.emulator64.vm

import com.valranex.common.db.table.Archive
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.entities.BaseResp
import com.valranex.common.inet.xjHttpService

class ArchiveViewModelDlArchive1(
    private val archive: Archive
) {
    suspend operator fun invoke(): BaseResp<ArchiveResp> {
        // When saveFlag is 8 the request needs gameId and throws if it is null; any other flag
        // restores by md5 alone.
        return if (archive.saveFlag == 8) {
            xjHttpService().archiveShareDownload(
                archive.gameId!!,
                archive.md5
            )
        } else {
            xjHttpService().archiveRestore(
                archive.md5
            )
        }
    }
}
