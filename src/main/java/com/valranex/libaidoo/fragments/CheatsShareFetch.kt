package com.valranex.libaidoo.fragments

import com.lorlaro.retrorunner.RetroRunnerInterOp
import com.valranex.common.entities.CheatResp
import com.valranex.common.inet.xjHttpV1

// Loads a page of shared cheats and marks those already added locally (matched by userTag).
internal suspend fun CheatsShareFragment.fetchCheats(page: Int, size: Int): List<CheatResp> {
    // Only cheats with a positive userTag came from the share list, so locally created cheats
    // (userTag not set above zero) are left out of the match.
    val cheatsDb = RetroRunnerInterOp.getCheats(requireActivity())
        .filter { it.userTag > 0 }
    val localDownloadedCheatIds = cheatsDb
        .map { it.userTag }
    return xjHttpV1().cheatList(
        gameLazy.value.gameId,
        gameLazy.value.emuCore!!,
        page,
        size,
        0
    ).data?.map {
        it.apply {
            // A shared item counts as downloaded when its id, narrowed to Int, equals some local
            // cheat's userTag; a null data field yields an empty page.
            downloaded = localDownloadedCheatIds.contains(it.id.toInt())
        }
    } ?: emptyList()

}
