// Stand-in for Fetch2's OkHttpDownloader (Fetch2 not served): runs a download's GET (with Range when resuming) on the given OkHttpClient.
package com.tonyodev.fetch2okhttp

import com.tonyodev.fetch2core.Downloader
import java.util.Collections
import java.util.WeakHashMap
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

open class OkHttpDownloader(okHttpClient: OkHttpClient?) : Downloader {

    private val client: OkHttpClient = okHttpClient ?: OkHttpClient.Builder().followRedirects(true).build()

    private val connections = Collections.synchronizedMap(WeakHashMap<Downloader.Response, Response>())

    override fun execute(url: String, headers: Map<String, String>, rangeStart: Long): Downloader.Response {
        val builder = Request.Builder().url(url)
        headers.forEach { (key, value) -> builder.addHeader(key, value) }
        if (rangeStart > 0) {
            builder.header("Range", "bytes=$rangeStart-")
        }
        val okResponse = client.newCall(builder.build()).execute()
        val success = okResponse.isSuccessful
        val result = Downloader.Response(
            code = okResponse.code,
            isSuccessful = success,
            contentLength = okResponse.body.contentLength(),
            byteStream = if (success) okResponse.body.byteStream() else null,
            responseHeaders = okResponse.headers.toMultimap(),
            errorResponse = if (success) null else okResponse.body.string()
        )
        connections[result] = okResponse
        return result
    }

    override fun disconnect(response: Downloader.Response) {
        connections.remove(response)?.close()
    }

    override fun close() {
        synchronized(connections) {
            connections.values.forEach { it.close() }
            connections.clear()
        }
    }
}
