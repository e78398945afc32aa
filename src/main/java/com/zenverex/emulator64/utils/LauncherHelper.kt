/*
 * Runs a fixed set of startup jobs concurrently and lets a caller wait for all of them. doTasks
 * starts six async jobs: region start, crash report, user and VIP refresh, cloud config fetch,
 * cache clear and ad fetch. They run in the given lifecycle scope, or in a shared IO scope when it
 * is null, and their Deferreds go into tasks. waitTasksOver awaits that list, so it must be called
 * after doTasks.
 */
package com.zenverex.emulator64.utils

import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import com.blankj.utilcode.util.GsonUtils
import com.valranex.common.entities.CloudConfig
import com.valranex.common.extension.logger
import com.valranex.common.inet.xjHttpService
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

object LauncherHelper {
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Holds the Deferreds of the latest doTasks call only; each call clears it, so earlier jobs
     * are no longer awaited.
     */
    private val tasks = arrayListOf<Deferred<*>>()

    fun doTasks(scope: LifecycleCoroutineScope?) {
        logger(this).log(Log.INFO, "LauncherHelper doTasks")

        tasks.clear()
        tasks.addAll(listOf(
            (scope ?: coroutineScope).async {
                ChannelUtils.channelRegion.onStart()
            },
            (scope ?: coroutineScope).async {
                uploadCrash()
            },
            (scope ?: coroutineScope).async {
                ChannelUtils.channelApp.refreshUser(true)
                upVipInfo()
            },
            (scope ?: coroutineScope).async {
                upSysConfig()
            },
            (scope ?: coroutineScope).async {
                ChannelUtils.channelCore.clearCache()
            },
            (scope ?: coroutineScope).async {
                // Only the ad fetch is switched to the main dispatcher; the other jobs run on the
                // scope's own dispatcher.
                withContext(Dispatchers.Main) {
                    ChannelUtils.channelAd.fetchAd()
                }
            }
        ))
    }

    private suspend fun upSysConfig() {
        try {
            val config =
                xjHttpService().sysconfig(null).data!! as CloudConfig
            // A null payload (via !!) or one of another type (via the cast) throws into the catch
            // below, leaving the stored config unchanged.
            MMKVUtils.cloudConfig = config
            logger(this).log(Log.INFO, GsonUtils.toJson(MMKVUtils.cloudConfig))
        } catch (e: Exception) {
            logger(this).log(Log.WARN, "upSysConfig fail. $e")
            XJUtils2.fireCommonHttpError(e, null)
        }
    }

    suspend fun waitTasksOver() {
        logger(this).log(Log.INFO, "LauncherHelper waitTasksOver...")

        // awaitAll rethrows the first failure. The region, cache and ad jobs, and refreshUser in
        // the VIP job, catch nothing here.
        awaitAll(*tasks.toTypedArray())

        logger(this).log(Log.INFO, "LauncherHelper waitTasksOver ok")
    }

    private suspend fun upVipInfo() {
        // A logged-out user is cleared locally and no network call is made.
        if (!ChannelUtils.channelUser.isLoggedIn()) {
            ChannelUtils.channelUser.clearUser()
            return
        }
        try {
            // When getVipInfo returns null, nothing is stored and no user info is fetched.
            XJUtils2.getVipInfo()?.let { vipInfo ->
                MMKVUtils2.vipInfo = vipInfo
                val userInfo =
                    xjHttpService().userInfo(null).data
                if (userInfo == null) {
                    ChannelUtils.channelUser.clearUser()
                } else {
                    // The stored ticket is copied onto the fetched user before that user replaces
                    // the stored one.
                    userInfo.ticket = MMKVUtils2.userInfo.ticket
                    MMKVUtils2.userInfo = userInfo
                    logger(this).log(Log.INFO, "update user info success")
                }
            }
        } catch (e: Exception) {
            logger(this).log(Log.WARN, "upUserInfo fail. $e")
            XJUtils2.fireCommonHttpError(e, null)
        }
    }

    private suspend fun uploadCrash() {
        val crashTimes = MMKVUtils.crashTimes
        logger(this).log(Log.INFO, "crashTimes $crashTimes")
        // With a stored count of 3 nothing happens; at 4 or more the count resets to 0 before
        // sending, so a failed send is not retried.
        if (crashTimes >= 4) {
            MMKVUtils.crashTimes = 0
            try {
                // Logged-out users are reported under a fixed fallback uid, and any exception from
                // the send is swallowed.
                FeedbackHelper.feedback(
                    "启动时崩溃-自动",
                    uid = if (ChannelUtils.channelUser.isLoggedIn()) MMKVUtils2.userInfo.uid!! else "100000000"
                )
            } catch (e: Exception) {

            }
        }
    }
}
