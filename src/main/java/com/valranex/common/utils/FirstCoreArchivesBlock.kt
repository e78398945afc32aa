/*
 * Queries core saves for one platform, region and core, keeps the first entry in an allowed slot,
 * and builds an Archive from it with this block's game fields. It returns null when nothing passes
 * the filter.
 */
package com.valranex.common.utils

import com.valranex.common.db.table.Archive

class FirstCoreArchivesBlock(
    val platform: String,
    val region: String,
    val emuCore: String,
    val gameId: String,
    val emuId: Int,
    val gameName: String
) {
    /**
     * Filtering keeps the query's order, so for a user with isVip true, results in slots 101 then
     * 3 yield the slot 101 entry.
     */
    suspend operator fun invoke() : Archive? =
        ChannelUtils.channelCore.queryCores(platform, region, emuCore).filter {
            // Regular slots 0..9; slots 101..105 only when the user channel allows them
            it.slot in 0 until 10 ||
                    (ChannelUtils.channelUser.isVip() && it.slot in 101 until 106)
        }.getOrNull(0)?.let {
            Archive().apply {
                // saveFlag and flag both get 32.
                this.saveFlag = 32
                flag = 32
                this.archivePath = it.path
                this.thumbnail = it.screenshot
                this.gameId = this@FirstCoreArchivesBlock.gameId
                this.emuCore = this@FirstCoreArchivesBlock.emuCore
                this.emuId = this@FirstCoreArchivesBlock.emuId
                this.gameName = this@FirstCoreArchivesBlock.gameName
                this.archiveSize = it.size
            }
        }
}
