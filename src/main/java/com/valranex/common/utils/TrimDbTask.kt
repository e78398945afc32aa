package com.valranex.common.utils

import com.blankj.utilcode.util.FileUtils
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.Archive

// keeps the record only while its file exists, a thumbnail given as a path exists and the md5 still matches
suspend fun trimDbTask(archive: Archive){
    val path = ArchiveUtils.resolveArchivePath(archive)
    if (FileUtils.isFileExists(path)){
        // A thumbnail not starting with "/" (including null) passes without any file check.
        if (archive.thumbnail?.startsWith("/")==true && FileUtils.isFileExists(archive.thumbnail)
            ||  archive.thumbnail?.startsWith("/") != true
        ){
            if (archive.md5 == FileUtils.getFileMD5ToString(path)){
                return
            }
        }
    }
    // Reached when the file is missing, a path-style thumbnail is missing, or the md5 differs; the
    // record is deleted.
    getDatabase().archiveDao().deleteArchive(archive)
}
