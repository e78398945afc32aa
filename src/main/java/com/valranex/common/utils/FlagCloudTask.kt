/*
 * Asks the HTTP channel whether an archive can be shared. A result of -1 adds flag 8 to the
 * archive's flag in memory.
 */
package com.valranex.common.utils

import com.valranex.common.db.table.Archive

class FlagCloudTask(val archive: Archive) {
    suspend operator fun invoke() {
        // A null gameId throws before any request is made.
        if (
            ChannelUtils.channelHttp.canArchiveShare(
                archive.gameId!!, archive.md5
            ) == -1
        ) {
            archive.flag = archive.flag or 8
        }
    }
}
