/*
 * Reads a remote file's size and Last-Modified header with a HEAD request. It returns -1 and null
 * when the URL fails the pattern check, when the status is not 2xx, or when the call throws.
 */
package com.valranex.common.utils

import android.util.Log
import com.blankj.utilcode.util.RegexUtils
import com.valranex.common.extension.logger

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope

import okhttp3.OkHttpClient
import okhttp3.Request

suspend fun CoroutineScope.getUrlFileSizeAndModifiedTime(url: String): Pair<Long, String?> {
    // This cheap check for a scheme, "://" and no whitespace runs before the builder, which sits
    // outside the try, so a malformed URL is turned away before it can reach the builder.
    if (!RegexUtils.isMatch("[a-zA-z]+://[^\\s]*", url)) {
        return Pair(-1, null)
    }
    val request: Request = Request.Builder()
        .addHeader("Referer", "examplestore")
        .addHeader("User-Agent", "examplestore")
        .url(url).head().build()
    // Only the connect timeout is shortened to 5 seconds; the other timeouts keep OkHttp's
    // defaults.
    val client = OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build()
    return try {
        client.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                // A Content-Length header that is missing or not numeric gives -1.
                val length = response.headers["Content-Length"]?.toLongOrNull() ?: -1
                val modified = response.headers["Last-Modified"]
                Pair(length, modified)
            } else {
                logger().log(Log.WARN, "request error. url $url(${response.code})")
                Pair(-1, null)
            }
        }
    } catch (e: Exception) {
        logger().log(Log.WARN, "request error. url $url(${e.message})")
        Pair(-1, null)
    }
}
