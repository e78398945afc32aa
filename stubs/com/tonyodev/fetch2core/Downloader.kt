// Stand-in for the Fetch2 core Downloader (Fetch2 not served): opens one HTTP GET for a download, from a byte offset.
package com.tonyodev.fetch2core

import java.io.Closeable
import java.io.InputStream

interface Downloader : Closeable {

    class Response(
        val code: Int,
        val isSuccessful: Boolean,
        val contentLength: Long,
        val byteStream: InputStream?,
        val responseHeaders: Map<String, List<String>>,
        val errorResponse: String?
    )

    fun execute(url: String, headers: Map<String, String>, rangeStart: Long): Response

    fun disconnect(response: Response)
}
