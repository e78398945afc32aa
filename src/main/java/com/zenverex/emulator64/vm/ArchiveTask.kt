/*
 * Runs a job chosen by kind. Kind 0 returns a paging source that searches shared archives with two
 * string arguments; any other kind runs a callback and then copies an archive into its game's
 * archive folder.
 */
package com.zenverex.emulator64.vm

import com.blankj.utilcode.util.FileUtils
import com.valranex.common.base.BasePagingSource
import com.valranex.common.db.table.Archive
import com.valranex.common.utils.PathUtils2

class ArchiveTask(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> BasePagingSource { page: Int, pageSize: Int ->
            archiveShareSearchPage(first as String, second as String, page, pageSize)
        }
        else -> {
            (first as () -> Unit).invoke()
            val archive = second as Archive
            val novelName = Archive.uniqueFilename(archive.md5, 2)
            FileUtils.copy(archive.archivePath, PathUtils2.getGameArchiveDir(archive.gameId!!) + "/$novelName")
            Unit
        }
    }
}
