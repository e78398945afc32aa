/*
 * Shows ads in a banner that advances on its own timer in place of the library's auto loop, so
 * each ad keeps its own display time. start and stop post or remove one AutoLoopTask, which
 * selects the next item and reposts itself with that item's delay.
 */
package com.zenverex.emulator64.ad

import android.content.Context
import com.valranex.common.entities.Android64Ad
import com.zenverex.emulator64.adapter.AdAdapter
import com.youth.banner.Banner
import java.lang.ref.WeakReference

class AdBanner : Banner<Android64Ad, AdAdapter> {
    constructor(context: Context): super(context)
    init {
        isAutoLoop(false)
    }

    val autoLoopTask = AutoLoopTask(this)

    /**
     * Holds the banner weakly so a pending post does not keep it reachable; the index wraps, so
     * with 3 items, item 2 goes to 0.
     */
    class AutoLoopTask(banner: AdBanner) : Runnable {
        val bannerRef = WeakReference(banner)
        override fun run() {
            val banner = bannerRef.get()
            if (banner != null) {
                val itemCount = banner.itemCount
                if (itemCount == 0) return
                val currentItem = banner.currentItem
                val next: Int = (currentItem + 1) % itemCount
                banner.setCurrentItem(next)
                val delay = banner.getAutoLoopDelay()
                banner.postDelayed(banner.autoLoopTask, delay)
            }
        }
    }

    // Display time of the current ad in milliseconds, or -1 when there is nothing to show
    fun getAutoLoopDelay(): Long {
        if (adapter?.itemCount == 0) return -1
        val data = adapter?.getRealData(currentItem) as Android64Ad? ?: return -1
        // Missing times, or times of 3 or less, become 5 seconds: showTime 2 gives 5000 ms and
        // showTime 8 gives 8000 ms.
        val delay = data.showTime?.takeIf { it > 3 } ?: 5
        return delay * 1000L
    }

    override fun stop(): Banner<*, *> {
        removeCallbacks(autoLoopTask)
        return this
    }

    override fun start(): Banner<*, *> {
        removeCallbacks(autoLoopTask)
        if (getAutoLoopDelay() > -1) {
            postDelayed(autoLoopTask, getAutoLoopDelay())
        }
        return this
    }
}
