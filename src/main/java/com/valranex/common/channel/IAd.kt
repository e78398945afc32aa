package com.valranex.common.channel

import android.app.Application

interface IAd {

    suspend fun fetchAd():Any

    fun init(app: Application)
    /**
     * adSlot must match a key in eventNames; the trailing comment lists the same codes.
     */
    fun showAdIfNeed(
        adSlot: Int,
        param: Any?,
        gameId: String?,
        callback: ((Int)->Unit)?
    ) // 0: start_game, 1: state_clicked, 2: cheats_clicked, 3: archive_new, 4: in_game, 5: home_page, 6: end_game
}
