package com.valranex.common.utils

import com.blankj.utilcode.util.ThreadUtils
import com.valranex.common.extension.logger
import com.valranex.common.utils.coroutine.Coroutine

object TaskManager {

    /**
     * True until the periodic checks are started; unInit sets it back.
     */
    var enabled = true

    /** The started VIP checks, cancelled by unInit. */
    private val vipChecks = mutableListOf<TaskVipCheck>()

    /** Stops the periodic tasks (app exit). */
    fun unInit() {
        vipChecks.forEach { it.cancel() }
        vipChecks.clear()
        enabled = true
    }

    class TaskVipCheck : ThreadUtils.SimpleTask<Void?>() {
        init {
            vipChecks.add(this)
        }

        /**
         * Fires the VIP fetch asynchronously and returns at once, so completion of this task does
         * not mean the VIP info has been updated.
         */
        override fun doInBackground(): Void? {
            if (ChannelUtils.channelUser.isLoggedIn()) {
                logger.d("do vip check task")
                Coroutine.async {
                    XJUtils2.getVipInfo()
                }
            }
            return null
        }

        override fun onSuccess(result: Void?) {

        }

    }
}
