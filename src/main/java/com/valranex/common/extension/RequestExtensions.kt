/*
 * Wraps a file as an OkHttp RequestBody that copies the file to the sink in chunks. After each
 * chunk it reports progress to a listener, and a false return from the listener stops further
 * writes.
 */
@file:JvmName("RequestExtensions")

package com.valranex.common.extension

import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.source

/**
 * 将文件包装为可回调上传进度的 RequestBody，回调返回 false 时停止写入
 */
fun File.asProgressRequestBody(
    mediaType: MediaType,
    tag: String,
    progressListener: (totalBytes: Long, uploadedBytes: Long, tag: String) -> Boolean
): RequestBody {
    val file = this
    return object : RequestBody() {

        override fun contentType(): MediaType = mediaType

        override fun contentLength(): Long = file.length()

        override fun writeTo(sink: BufferedSink) {
            val totalBytes = file.length()
            var uploadedBytes = 0L
            val bufferSize = 2048L

            file.source().use { source ->
                val buffer = Buffer()
                var readCount: Long
                // Each pass asks the source for at most 2048 bytes, and -1 marks end of file.
                // uploadedBytes is a running total, so a 5000-byte file typically reports 2048,
                // 4096 and then 5000, each against a total of 5000.
                while (source.read(buffer, bufferSize).also { readCount = it } != -1L) {
                    sink.write(buffer, readCount)
                    uploadedBytes += readCount
                    if (!progressListener.invoke(totalBytes, uploadedBytes, tag)) {
                        break
                    }
                }
            }
        }
    }
}
