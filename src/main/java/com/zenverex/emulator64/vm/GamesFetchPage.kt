/*
 * Fetches one page of games for GamesViewModel, from either a raw query map or the typed fields of
 * paramFlow, then replaces the view model's filter group lists and bumps loadCount.
 */
package com.zenverex.emulator64.vm

import com.valranex.common.entities.IGameInfo
import com.valranex.common.inet.xjHttp

/**
 * Loads one page of games for the current paramFlow value and refreshes
 * the filter groups and loadCount when data arrives.
 */
internal suspend fun GamesViewModel.fetchGamesPage(
    page: Int, pageSize: Int
): List<IGameInfo>? {
    // Parameters are read once, so a change during the request applies from the next load.
    val param = paramFlow.value
    val data = if (param.map != null) {
        // The map is copied, so the paging keys never reach the stored parameters.
        val query = param.map!!.toMutableMap().apply {
            this["page"] = page.toString()
            this["pagesize"] = pageSize.toString()
            // 若外界没有指定emulator id，使用默认值
            if (!this.containsKey("emulatorid")) {
                // Example: default ids 1, 2 and 5 are sent as "1,2,5".
                this["emulatorid"] =
                    defaultEmulatorIds.joinToString(",")
            }
        }
        xjHttp().gameList(query).data
    } else {
        xjHttp().gameList(
            param.lang,
            param.categoryId,
            param.emuType,
            param.orderBy,
            // 若外界没有指定emulator id，使用默认值
            param.emuId ?: defaultEmulatorIds.joinToString(","),
            param.rank,
            page,
            pageSize,
            param.classifyId,
            param.keyword
        ).data
    }
    // On a null result the filter lists and loadCount keep their previous values.
    if (data == null) return null
    data.categorygroup.let {
        // A missing group in the response leaves that list empty.
        classifyGroups.clear()
        classifyGroups.addAll(it ?: emptyList())
    }
    data.emulatorgroup.let {
        emulatorGroups.clear()
        emulatorGroups.addAll(it ?: emptyList())
    }
    data.languagegroup.let {
        languageGroups.clear()
        languageGroups.addAll(it ?: emptyList())
    }
    // If loadCount held null it stays null.
    loadCount.value = loadCount.value?.let { it + 1 }
    return data.gamelist
}
