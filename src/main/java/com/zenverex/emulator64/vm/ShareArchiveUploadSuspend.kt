/*
 * Uploads an archive share. It builds thumbnail and archive parts, then calls the user service's
 * archiveShare with the archive's metadata and returns the response unchecked.
 */
package com.zenverex.emulator64.vm

import com.valranex.common.db.table.Archive
import com.valranex.common.entities.BaseResp
import com.valranex.common.inet.userServiceLazy

internal suspend fun ArchiveViewModel.archiveShareStep1x1(
    archive: Archive,
): BaseResp<Void> {
    val thumbnailPart = createThumbnailPart(archive)
    val archivePart = createArchivePart(archive)

    // Each field passed with !! throws if it is null.
    val res = userServiceLazy.value.archiveShare(
        md5 = archive.md5,
        gameId = archive.gameId!!,
        archiveName = archive.archiveName!!,
        description = archive.description!!,
        emuName = archive.emuCore!!,
        thumbnailFile = thumbnailPart,
        archiveFile = archivePart,
    )
    return res
}
