/*
 * Loads one page of shared cheats for the running game and attaches to each item its matching
 * local Cheat2, if one exists. The local list comes from channelCore.deleteCore for the game id
 * and core, and is matched to remote items by sid.
 */
package com.zenverex.emulator64.fragment

import com.valranex.common.db.table.Cheat2
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.CheatResp
import com.valranex.common.utils.ChannelUtils

internal class CheatPageFetcher(private val fragment: CheatsShareFragment) : suspend (Int, Int) -> List<CheatResp> {

    override suspend fun invoke(p1: Int, p2: Int): List<CheatResp> {
        with(fragment) {
            // Only local entries with a positive sid are kept, so entries with sid 0 or below
            // never match. emuCore must be non-null or this throws.
            val apiSource = (ChannelUtils.channelCore.deleteCore(requireActivity(), game.gameId, game.emuCore!!) as List<Cheat2>).filter { it.sid > 0 }
            // p1 is the page number and p2 the page size. A null response or null data yields an
            // empty list, which the paging source treats as the last page.
            return (ChannelUtils.channelHttp.searchGames(
                uid = game.gameId,
                euid = "",
                mdmd5 = "",
                keyword = game.emuCore!!,
                title = "",
                page = p1,
                pageSize = p2,
                iscomm = null
            ) as BaseResp<List<CheatResp>?>?)?.data?.map {
                // Takes the first local entry whose sid equals the item id, or null; an item with
                // id 42 gets the entry with sid 42.
                it.cheat = apiSource.find { cheat -> cheat.sid == it.id.toInt() }
                it
            } ?: listOf()
        }
    }
}
