/*
 * Implements IAd with no ads: setup and fetching do nothing, and ad requests are just logged and
 * answered at once.
 */
package com.zenverex.emulator64.channel.commonImpl

import android.util.Log
import com.valranex.common.channel.IAd
import com.valranex.common.extension.logger
import android.app.Application
import com.google.auto.service.AutoService

@AutoService(IAd::class)
class ChannelAd : IAd {
    // This channel has no ad SDK to start or preload.
    override fun init(app: Application) {}
    override suspend fun fetchAd() {}

    override fun showAdIfNeed(adSlot: Int, param: Any?, gameId: String?, callback: ((Int) -> Unit)?) {
        logger().log(Log.INFO, "showAdIfNeed() called with: adSlot = $adSlot, param = $param, gameId = $gameId")
        // Answers 1 at once, with no ad shown; a null callback is skipped.
        callback?.invoke(1)
    }
}
