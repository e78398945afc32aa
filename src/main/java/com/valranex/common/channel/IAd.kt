package com.valranex.common.channel

import android.app.Application

interface IAd {

    suspend fun fetchAd():Any

    fun init(app: Application)
    /**
     * eventType must match a key in eventNames; the trailing comment lists the same codes.
     */
    fun reportAdEvent(
        eventType: Int,
        data: Any?,
        eventName: String,
        callback: (Any)->Unit
    ) // 0: start_game, 1: state_clicked, 2: cheats_clicked, 3: archive_new, 4: in_game, 5: home_page, 6: end_game
}
