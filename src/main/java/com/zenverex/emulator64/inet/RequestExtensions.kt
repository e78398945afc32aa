/*
 * Wraps a file as an OkHttp request body that streams its bytes to the sink in chunks of up to
 * 2048 bytes. After each chunk it calls the listener with the file length, the running byte count
 * and the label, and writing stops early when the listener returns false.
 */
@file:JvmName("RequestExtensions")

package com.zenverex.emulator64.inet

import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.source

fun File.asProgressRequestBody(
    mediaType: MediaType,
    label: String,
    progressListener: (totalBytes: Long, currentBytes: Long, label: String) -> Boolean
): RequestBody {
    val file = this
    return object : RequestBody() {

        override fun contentType(): MediaType? = mediaType

        /**
         * The length is read from the file each time this is called, so it follows the file's
         * current size.
         */
        override fun contentLength(): Long = file.length()

        override fun writeTo(sink: BufferedSink) {
            file.source().use { source ->
                val buffer = Buffer()
                val totalBytes = file.length()
                var uploadedBytes = 0L

                while (true) {
                    val readCount = source.read(buffer, 2048L)
                    // A read count of -1 marks the end of the file and ends the loop.
                    if (readCount == -1L) break

                    // Writing exactly readCount bytes moves the chunk out of the buffer, so the
                    // buffer stays empty between reads.
                    sink.write(buffer, readCount)
                    uploadedBytes += readCount

                    // Report progress; the listener returns false to stop writing
                    if (!progressListener(totalBytes, uploadedBytes, label)) break
                }
            }
        }
    }
}
