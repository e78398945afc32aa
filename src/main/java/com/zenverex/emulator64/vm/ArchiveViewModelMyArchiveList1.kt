/*
 * Loads one page (start, count) from ArchiveUtils.myArchives filtered by keyword, type and gameId,
 * then sorts only that page by shareTime in descending order.
 */
package com.zenverex.emulator64.vm

import com.valranex.common.utils.ArchiveUtils

class ArchiveViewModelMyArchiveList1(
    private val keyword: String,
    private val type: Int,
    private val gameId: String
) {
    suspend operator fun invoke(start: Int, count: Int) =
        ArchiveUtils.myArchives(
            keyword,
            type,
            gameId,
            start,
            count
        ).sortedByDescending {
            it.shareTime
        }
}
