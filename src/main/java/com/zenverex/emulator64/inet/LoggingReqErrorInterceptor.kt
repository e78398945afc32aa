/*
 * Builds a readable text record of each HTTP call and passes it to the Logger only when the call's
 * JSON response should be recorded. The request part (start line, query table, headers, body) is
 * built first and parked in the in-memory cache under a per-call key. The builder is then cleared
 * and reused for the response part. After the response body is buffered and its status checked
 * against the XJForm list, both parts are joined, logged when needed, and the cache entry is
 * removed.
 */
package com.zenverex.emulator64.inet

import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.zenverex.emulator64.entities.BaseResp
import com.zenverex.emulator64.extension.prettyPrintJson
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okhttp3.logging.internal.isProbablyUtf8
import okio.Buffer
import okio.GzipSource
import retrofit2.Invocation
import java.io.IOException
import java.net.SocketTimeoutException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * OkHttp interceptor that records the request and response of each call and hands the record to
 * [Logger] when the JSON response status is not listed in [XJForm.notRecordStatus].
 */
class LoggingReqErrorInterceptor(/** the Logger instance  */
                                 private val logger: Logger) : Interceptor {

    interface Logger {
        /** Note: the log entry is the whole request and response data combined into one string.  */
        fun log(message: String)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // Each call gets the next number from the shared counter, so the first call is 20001; the
        // number ties the request line to its response line.
        val num = requestCounter.addAndGet(1)

        val request = chain.request()
        val requestBody = request.body
        val connection = chain.connection()

        var url = request.url.toString()

        val sendBuilder = StringBuilder()
        // Read from the XJForm annotation on the Retrofit method that made the call; it is null
        // when there is no Invocation tag or no annotation, and then every parsable JSON response
        // is logged.
        val reqNotLogStatus = request.tag(Invocation::class.java)?.method()?.getAnnotations()?.filterIsInstance<XJForm>()?.firstOrNull()?.notRecordStatus
        // An empty status list turns recording off for this call
        if (reqNotLogStatus != null && reqNotLogStatus.isEmpty()) {
            return chain.proceed(request)
        }
        if (request.url.querySize > 0) {
            request.url.encodedQuery?.let {
                url = url.replace("?$it", "")
            }
        }
        val requestStartMessage = "--> $num ${request.method} $url${if (connection != null) " " + connection.protocol() else ""}" + if (requestBody != null) " (${requestBody.contentLength()}-byte body)" else ""
        sendBuilder.appendLine(requestStartMessage)

        if (request.url.querySize > 0) {
            (0 until request.url.querySize)
                    .map {
                        // A parameter with no value, such as "?flag", is shown with an empty
                        // string.
                        request.url.queryParameterName(it) to (request.url.queryParameterValue(it) ?: "")
                    }
                    .let {
                        formatTable("query", it)
                    }
                    .let(sendBuilder::append)
        }

        // Headers are added to a copy, so the request that is sent is not changed.
        val headersBuilder = request.headers.newBuilder()

        if (requestBody != null) {
            // Request body headers are only present when installed as a network interceptor. Force
            // them to be included (when available) so there values are known.
            requestBody.contentType()
                    ?.let {
                        if (headersBuilder["Content-Type"] == null) {
                            headersBuilder.add("Content-Type", it.toString())
                        }
                    }

            // A length of -1 means unknown, so no Content-Length line is added.
            if (requestBody.contentLength() != -1L
                    && headersBuilder["Content-Length"] == null) {
                headersBuilder.add("Content-Length", requestBody.contentLength().toString())
            }
        }

        val requestHeaders = headersBuilder.build()
        requestHeaders.toList().let {
            formatTable("headers", it)
        }.let(sendBuilder::append)

        if (requestBody == null) {
            sendBuilder.appendLine("--> END ${request.method}")
        } else if (bodyHasUnknownEncoding(request.headers)) {
            sendBuilder.appendLine("--> END ${request.method} (encoded body omitted)")
        } else if (requestBody.isDuplex()) {
            sendBuilder.appendLine("--> END ${request.method} (duplex request body omitted)")
        } else if (requestBody.isOneShot()) {
            sendBuilder.appendLine("--> END ${request.method} (one-shot body omitted)")
        } else when (requestBody) {
            is FormBody -> {
                (0 until requestBody.size)
                        .map {
                            requestBody.name(it) to requestBody.value(it)
                        }
                        .let {
                            formatTable("form body", it)
                        }
                        .let(sendBuilder::appendLine)
            }
            is MultipartBody -> {
                // Each part's Content-Disposition is split into key/value pairs, e.g. form-data;
                // name="file"; filename="a.png" gives {name=file, filename=a.png}; "form-data" is
                // dropped because it has no "=".
                val partsTitleMap = requestBody.parts
                        .map {
                            it.headers?.get("Content-Disposition")
                                    ?.split("; ")
                                    ?.map { it.split("=") }
                                    ?.filter {
                                        it.size == 2
                                    }
                                    ?.associate {
                                        it[0] to it[1].replace("\"", "")
                                    } ?: emptyMap()
                        }
                        .run {
                            toMutableList()
                        }

                partsTitleMap.mapIndexed { index, titleMap ->
                    val encodeKey = titleMap["name"] ?: ""
                    // The index matches the part because partsTitleMap was built from the same
                    // parts list in the same order.
                    val body = requestBody.parts[index].body
                    // File parts show only their size and file name; other parts are written out
                    // in full and read as text, using UTF-8 when the multipart type has no
                    // charset.
                    encodeKey to if (titleMap.containsKey("filename")) {
                        "${body.contentLength()}-byte ${titleMap["filename"]}"
                    } else {
                        Buffer().apply(body::writeTo)
                                .readString(requestBody.contentType()?.charset() ?: Charset.forName("UTF8"))
                    }
                }
                        .run {
                            formatTable("multipart body", this)
                        }
                        .let(sendBuilder::appendLine)

            }
            else -> {
                // Gzip bodies are unpacked into a fresh buffer, and gzippedLength keeps the
                // compressed size for the END line.
                var buffer = Buffer()
                requestBody.writeTo(buffer)

                var gzippedLength: Long? = null
                if ("gzip".equals(requestHeaders["Content-Encoding"], ignoreCase = true)) {
                    gzippedLength = buffer.size
                    GzipSource(buffer).use { gzippedRequestBody ->
                        buffer = Buffer()
                        buffer.writeAll(gzippedRequestBody)
                    }
                }

                val charset = requestBody.contentType()?.charset() ?: Charset.forName("UTF8")
                sendBuilder.append("")
                // Bodies that do not look like UTF-8 text are not printed; gzip text bodies are
                // reported by size only.
                if (!buffer.isProbablyUtf8()) {
                    sendBuilder.appendLine("--> END ${request.method} (binary ${requestBody.contentLength()}-byte body omitted)")
                } else if (gzippedLength != null) {
                    sendBuilder.appendLine("--> END ${request.method} (${buffer.size}-byte, $gzippedLength-gzipped-byte body)")
                } else {
                    sendBuilder.appendLine(buffer.readString(charset))
                    sendBuilder.appendLine("--> END ${request.method} (${requestBody.contentLength()}-byte body)")
                }
            }
        }
        // Request Body封装到此结束

        val timeMark = System.nanoTime()

        val tempMsg = "LREI-$num"

        // The request text waits in the memory cache until the response decides whether to log;
        // the builder is cleared so it can hold the response part.
        CacheMemoryStaticUtils.put(tempMsg, sendBuilder.toString())
        sendBuilder.setLength(0)

        // For any failure the exception still reaches the caller; a socket timeout also shows a
        // short toast.
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            if (e is SocketTimeoutException) {
                ToastUtils.showShort("请求超时")
            }

            sendBuilder.append("<-- HTTP FAILED: $e")
            throw e
        }

        // Time from sending until response headers arrive; tookMs2 below also includes reading the
        // body.
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - timeMark)

        val responseBody = response.body
        val contentLength = responseBody!!.contentLength()
        val bodySize = if (contentLength != -1L) "$contentLength-byte" else "unknown-length"

        // Example: "<-- 200 OK 20001 (35ms, 120-byte body)".
        val responseString = StringBuilder().apply {
            append("<-- ${response.code}")
            if (response.message.isNotEmpty()) append(" " + response.message)
            append(" $num ($tookMs" + "ms")
            append(", $bodySize body")
            append(")")
        }.toString()

        sendBuilder.appendLine(responseString)
        val headers = response.headers
        headers.toList().let {
            formatTable("headers", it)
        }.let(sendBuilder::append)

        var shouldLog = false
        // The branch result is the END line, which is appended by the also block below; shouldLog
        // becomes true only in the JSON branch.
        when {
            // OkHttp reports no body for HEAD requests and for codes such as 204 and 304.
            !response.promisesBody() -> "<-- END HTTP"
            bodyHasUnknownEncoding(headers) -> "<-- END HTTP (encoded body omitted)"
            responseBody.contentType().let {
                it != null && it.type == "text" && it.subtype == "event-stream"
            } -> "<-- END HTTP (streaming)"
            else -> {
                val source = responseBody.source()
                // Buffering the body in the source keeps it unread, so the caller can still
                // consume the full body.
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                val tookMs2 = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - timeMark)

                var buffer = source.buffer

                var gzippedLength: Long? = null
                if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
                    gzippedLength = buffer.size
                    // A clone is unpacked so the source buffer keeps its compressed bytes for the
                    // caller.
                    GzipSource(buffer.clone()).use { gzippedResponseBody ->
                        buffer = Buffer()
                        buffer.writeAll(gzippedResponseBody)
                    }
                }

                val charset = responseBody.contentType()?.charset() ?: Charset.forName("UTF8")
                if (!buffer.isProbablyUtf8()) {
                    sendBuilder.append("").appendLine()
                    val bytesContent = "<-- END HTTP ($tookMs2" + "ms, binary ${buffer.size}-byte body omitted)"
                    sendBuilder.appendLine(bytesContent)
                    // Binary bodies end the method here, without the END line being appended, the
                    // record logged or the cache entry removed.
                    return response
                } else if (contentLength != 0L) {
                    // Reading a clone leaves the response bytes unconsumed.
                    var bodyStringRaw = buffer.clone().readString(charset)
                    // This matches types like "application/json; charset=utf-8"; a body wrapped in
                    // braces is also treated as JSON.
                    val isJson = headers["Content-Type"]?.contains("/json;") == true
                    val trBody = bodyStringRaw.trim()
                    if (isJson || (trBody.startsWith("{") && trBody.endsWith("}"))) {
                        sendBuilder.appendLine("response json body: ")
                        bodyStringRaw = prettyPrintJson(bodyStringRaw)
                        shouldLog = try {
                            val resp = GsonUtils.fromJson(bodyStringRaw, BaseResp::class.java)

                            // Example: with notRecordStatus [0], status 0 is not logged and status
                            // 500 is; a body that does not parse as BaseResp is not logged.
                            !(reqNotLogStatus?.contains(resp.status) ?: false)
                        } catch (e: Exception) {
                            false
                        }
                    } else {
                        sendBuilder.appendLine("response string body: ")
                    }
                    sendBuilder.appendLine(bodyStringRaw)
                }

                "<-- END HTTP ($tookMs2" + "ms, ${buffer.size}-byte" +
                        (gzippedLength?.let { ", $it-gzipped-byte" } ?: "") +
                        " body)"
            }
        }.also {
            sendBuilder.appendLine(it)
        }

        if (shouldLog) {
            (CacheMemoryStaticUtils.get<Any>(tempMsg) as? String)?.also { reqUrlaL ->
                val finalMsgStr = reqUrlaL + "\n" + sendBuilder
                logger.log(finalMsgStr)
            }
        }

        CacheMemoryStaticUtils.remove(tempMsg)

        return response
    }

    companion object {

        private val requestCounter = AtomicInteger(20000)

        /**
         * A missing encoding, "identity" or "gzip" counts as known; any other value, e.g. "br",
         * makes the body be omitted.
         */
        private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
            val contentEncoding = headers["Content-Encoding"] ?: return false
            return !contentEncoding.equals("identity", ignoreCase = true) &&
                    !contentEncoding.equals("gzip", ignoreCase = true)
        }

        /** List<String: key to String: value>  */
        private fun formatTable(
                title: String,
                list: List<Pair<String, String>>,
        ): StringBuilder {
            // Example: [("a","1")] gives "title: [1 items]", a top border, "│ a" padded to 17
            // columns, "│ 1", then a bottom border; an empty list gives "title: [empty]".
            val separator = "─"
            val left = "│"
            val right = "│"
            val top = StringBuilder().apply {
                if (list.isEmpty()) {
                    append("$title: [empty]")
                } else {
                    // The key column is as wide as the longest key but at least 17, so the padding
                    // below is never negative.
                    val charMaxLen = list.map {
                        it.first.length
                    }.maxOrNull()
                            ?.coerceAtLeast(17) ?: 17

                    val leftTop = StringBuilder().run {
                        append("┌")
                        append(" ")
                        append(separator.repeat(charMaxLen))
                        append(" ")
                        append("┬")
                        append(" ")
                        append(separator.repeat(40))
                    }.toString()
                    append("$title: [${list.size} items]").appendLine()
                    appendLine(leftTop)

                    list.forEach {
                        append("$left ")
                        val color = it.first
                        append(color)
                        append(" ".repeat(charMaxLen - color.length))
                        append(" $right ")
                        appendLine(it.second)
                    }

                    val leftBottom = StringBuilder().run {
                        append("└")
                        append(" ")
                        append(separator.repeat(charMaxLen))
                        append(" ")
                        append("┴")
                        append(" ")
                        append(separator.repeat(40))
                    }.toString()

                    append(leftBottom)
                }
                appendLine()
            }
            return top
        }
    }
}
