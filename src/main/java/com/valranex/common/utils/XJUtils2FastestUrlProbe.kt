/*
 * Times a HEAD request to a URL so URLs can be compared by latency. It returns the URL together
 * with the elapsed milliseconds.
 */
package com.valranex.common.utils

import android.util.Log
import com.valranex.common.extension.logger

import kotlinx.coroutines.CoroutineScope

import okhttp3.OkHttpClient
import okhttp3.Request

suspend fun CoroutineScope.probeFastestUrl(url: String): Pair<String, Long> {
    val s = System.currentTimeMillis()
    val request: Request = Request.Builder().url(url).head().build()
    val rt = try {
        // `execute()` blocks the calling thread until the response arrives.
        OkHttpClient().newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                System.currentTimeMillis() - s
            } else Long.MAX_VALUE
        }
    } catch (e: Exception) {
        // Both a non-2xx status and a thrown error give Long.MAX_VALUE, so any reachable URL
        // compares smaller.
        Long.MAX_VALUE
    }
    logger().log(Log.DEBUG, "url " + url + ", " + rt)
    return Pair(url, rt)
}
