/*
 * Logs POST requests and their responses for endpoints that opt in through an XJForm annotation
 * with a notRecordStatus list, and prints them only when the call looks like an error. The request
 * half is formatted first and stored in the in-memory cache under a numbered key. The response
 * half is then built in a fresh buffer. If the HTTP status is unsuccessful, or a JSON body's
 * BaseResp status is not in the list, both halves are joined and written as one warning. Query
 * parameters, headers and form fields are drawn as box tables by buildTable.
 */
package com.valranex.common.inet.interceptor

import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.CacheMemoryUtils
import com.blankj.utilcode.util.GsonUtils
import com.valranex.common.entities.BaseResp
import com.valranex.common.extension.logger
import com.valranex.common.extension.normalizeBody
import com.valranex.common.inet.XJForm
import com.valranex.common.inet.XjHttp
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.text.Charsets.UTF_8
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okhttp3.logging.internal.isProbablyUtf8
import okio.Buffer
import okio.GzipSource
import retrofit2.Invocation

internal class LoggingReqErrorInterceptor : Interceptor {
    interface Logger {}

    companion object {
        /**
         * Shared by all instances and threads. The first request gets number 20001, and this
         * number links the cached request log to its response.
         */
        private val requestCounter = AtomicInteger(20000)

        /**
         * Every key is padded to the longest key length, but never below 17 columns. With keys
         * "id" and "nickname" the key column is 17 wide, so "id" gets 15 spaces. The value column
         * rule is always 40 dashes, whatever the value width.
         */
        fun buildTable(title: String, list: List<Pair<String, String>>): StringBuilder {
            val str = StringBuilder()
            // Returning early on an empty list keeps the Optional from max() below non-empty, so
            // get() cannot fail.
            if (list.isEmpty()) return str.append("$title: [empty]").append('\n')

            val maxKeyLength =
                list.map { it.first }.stream().max(Comparator.comparingInt(String::length))
                    .get().length.coerceAtLeast(17)
            //title: [2 items]
            //┌ ───────────────── ┬ ────────────────────────────
            //│ nickname          │ value
            //│ nickname          │ value
            //└ ───────────────── ┴ ────────────────────────────
            str.append("$title: [${list.size} items]")
                .append('\n')
                .append("┌ ${"─".repeat(maxKeyLength)} ┬ ${"─".repeat(40)}")
                .append('\n')
                .also { sb ->
                    list.forEach { pair ->
                        val (_title, content) = pair
                        sb.append("│ $_title${" ".repeat(maxKeyLength - _title.length)} │ $content")
                            .append('\n')
                    }
                }
            return str.append("└ ${"─".repeat(maxKeyLength)} ┴ ${"─".repeat(40)}")
                .append('\n')
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val myRequestNum = requestCounter.addAndGet(1)
        val request = chain.request()
        val requestBody = request.body
        val connection = chain.connection()
        var url = request.url.toString()
        val invocation = request.tag(Invocation::class.java)
        val retrofitMethod = invocation?.method() // retrofit Method
        // The annotation is read from the Retrofit service method in the request's Invocation tag.
        // Requests without that tag are never logged.
        val tag = retrofitMethod?.annotations?.map { it }?.firstOrNull { it is XJForm } as? XJForm
        val notRecordStatus = tag?.notRecordStatus

        // An XJForm with an empty notRecordStatus turns logging off for that endpoint.
        if (notRecordStatus?.isEmpty() == true) return chain.proceed(request)

        // 只记录 POST 请求
        when (request.method) {
            "POST" -> {
                // Only POST calls whose method carries XJForm go on to the logging code. This also
                // makes notRecordStatus non-null for the later !! use.
                if (notRecordStatus == null) return chain.proceed(request)
            }
            else -> {
                return chain.proceed(request)
            }
        }

        // The query string is removed from the printed URL, so "/api/list?page=2" prints as
        // "/api/list"; the parameters get their own table.
        if (request.url.querySize > 0) {
            request.url.encodedQuery?.let {
                val queryString = "?$it"
                url = url.replace(queryString, "")
            }
        }
        var s = StringBuilder()
        val requestStartMessage =
            "-->" + " $myRequestNum ${request.method} $url${if (connection != null) " ${connection.protocol()}" else ""}" + if (requestBody != null) " (${requestBody.contentLength()}-byte body)" else ""
        s.append(requestStartMessage)
            .append("\n")

        if (request.url.querySize > 0) {
            val query = request.url
            val li = ArrayList<Pair<String, String>>()
            // query list
            query.let {
                for (index in 0 until it.querySize) {
                    val name = it.queryParameterName(index)
                    val value = it.queryParameterValue(index) ?: ""
                    li.add(name to value)
                }
            }
            s.append(buildTable("query", li))
        }

        // 补全请求体的 Content-Type / Content-Length
        val newHeaders = request.headers.newBuilder()
        // Content-Type and Content-Length are taken from the body and added only to a header copy
        // used for the log. The request passed on keeps its own headers.
        requestBody?.let {
            it.contentType()?.let { type ->
                if (newHeaders["Content-Type"] == null) {
                    newHeaders.add("Content-Type", type.toString())
                }
            }
            if (it.contentLength() != -1L) { // Content-Length
                if (newHeaders["Content-Length"] == null) {
                    newHeaders.add("Content-Length", it.contentLength().toString())
                }
            }
        }
        val headers = newHeaders.build()
        s.append(buildTable("headers", headers.map { it }))
        if (requestBody == null) {
            s.append("--> END ${request.method}").append('\n')
        } else if (request.headers.get("Content-Encoding")
                .let { !(it == null || it.equals("identity", true) || it.equals("gzip", true)) }
        ) {
            // Bodies with a Content-Encoding other than identity or gzip are not read. Duplex and
            // one-shot bodies are skipped as well, because writing them here would use up the one
            // transmission they allow.
            s.append("--> END ${request.method} (encoded body omitted)").append('\n')
        } else if (requestBody.isDuplex()) {
            s.append("--> END ${request.method} (duplex request body omitted)").append('\n')
        } else if (requestBody.isOneShot()) {
            s.append("--> END ${request.method} (one-shot body omitted)").append('\n')
        } else {
            if (requestBody is FormBody) {
                val li = ArrayList<Pair<String, String>>()
                repeat(requestBody.size) { index ->
                    li.add(requestBody.name(index) to requestBody.value(index))
                }
                s.append(buildTable("form body", li)).append('\n')
            } else if (requestBody is MultipartBody) {
                val parts = requestBody.parts
                // 解析每个 part 的 Content-Disposition
                val t2 = parts
                    .map { part ->
                        val headers = part.headers
                        // A disposition such as form-data; name="avatar"; filename="a.png" becomes
                        // {name=avatar, filename=a.png}. Segments without exactly one '=' are
                        // dropped, and a missing header gives an empty map.
                        headers?.get("Content-Disposition")
                            ?.let { ContentDisposition ->
                                ContentDisposition.split("; ")
                                    .map { it.split("=") }
                                    .filter { it.size == 2 }
                                    .associate { list ->
                                        list[0] to list[1].replace(
                                            oldValue = "\"",
                                            newValue = ""
                                        )
                                    }
                            } ?: mapOf()
                    }
                val li = ArrayList<Pair<String, String>>()
                // File parts are shown only as size and filename. Other parts are written out in
                // full and decoded with the charset of the whole multipart body, or UTF-8 if it
                // has none.
                t2.forEachIndexed { index, map ->
                    val title = map["name"] ?: ""
                    var v = part@ run {
                        // 文件只记录大小和文件名
                        if (map.containsKey("filename")) {
                            "${parts[index].body.contentLength()}-byte ${map["filename"]}"
                        } else {
                            val buffer = Buffer()
                            parts[index].body.writeTo(buffer)
                            val charset: Charset = requestBody.contentType()?.charset() ?: UTF_8
                            buffer.readString(charset)
                        }
                    }
                    li.add(title to v)
                }
                s.append(buildTable("multipart body", li)).append('\n')
            } else {
                // Any other body is copied into a buffer. For a gzip-encoded request the buffer is
                // replaced by its decompressed content, and the compressed size is kept for the
                // end line.
                var buffer = Buffer()
                requestBody.writeTo(buffer)
                val gzippedLength: Long? =
                    if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
                        val l = buffer.size
                        GzipSource(buffer).use { gzippedResponseBody ->
                            gzippedResponseBody.let { gzippedResponseBody ->
                                buffer = Buffer()
                                buffer.writeAll(gzippedResponseBody)
                            }
                        }
                        l
                    } else null
                val charset: Charset = requestBody.contentType()?.charset() ?: UTF_8
                s.append("")
                if (!buffer.isProbablyUtf8()) {
                    s.append("--> END ${request.method} (binary ${requestBody.contentLength()}-byte body omitted)")
                        .append('\n')
                } else if (gzippedLength != null) {
                    s.append("--> END ${request.method} (${buffer.size}-byte, ${gzippedLength}-gzipped-byte body)")
                        .append('\n')
                } else {
                    s.append(buffer.readString(charset)).append('\n')
                    s.append("--> END ${request.method} (${requestBody.contentLength()}-byte body)")
                        .append('\n')
                }
            }
        }
        val startNs = System.nanoTime()

        // 请求日志先缓存 5 分钟, 响应需要记录时再一起输出
        val key = "LREI-$myRequestNum"
        // The request half is kept for 300 seconds and printed only if the response calls for it.
        CacheMemoryUtils.getInstance().put(key, s.toString(), 60 * 5)
        s.setLength(0)

        // Network failures are rethrown to the caller unchanged.
        val response: Response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            s.append("<-- HTTP FAILED: $e")
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        val responseBody = response.body
        val contentLength = responseBody.contentLength()
        val bodySize =
            if (contentLength != -1L) "$contentLength-byte" else "unknown-length"
        s.append("<-- ${response.code}${if (response.message.isNotEmpty()) " ${response.message}" else ""} $myRequestNum (${tookMs}ms, $bodySize body)")
            .append('\n')

        // response Headers
        val responseHeaders = response.headers
        s.append(
            buildTable(
                "headers",
                responseHeaders.map { it })
        )
        var flagPrint = false // 是否输出日志
        // Responses that cannot carry a body, such as replies to HEAD or status 204 or 304, end
        // here without setting flagPrint, so they are never printed.
        if (!response.promisesBody()) {
            s.append("<-- END HTTP")
            s.append('\n')
        } else if (response.headers["Content-Encoding"]?.let {
                !(it == null || it.equals(
                    "identity",
                    true
                ) || it.equals("gzip", true))
            } == true
        ) {
            s.append("<-- END HTTP (encoded body omitted)")
            s.append('\n')
        } else {
            // SSE 流不读取 body
            val type = response.body.contentType()
            // Server-sent event streams are not buffered, because reading them to the end would
            // wait until the stream closes.
            if (type != null && type.type == "text" && type.subtype == "event-stream") {
                s.append("<-- END HTTP (streaming)")
                s.append('\n')
            } else {
                val source = responseBody.source()
                // Requesting Long.MAX_VALUE bytes loads the whole body into the source's buffer
                // without consuming it. Later reads work on clones, so the caller still receives
                // the full body.
                source.request(Long.MAX_VALUE)
                val readMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
                var buffer: Buffer = source.buffer

                val gzippedLength =
                    if ("gzip".equals(
                            responseHeaders["Content-Encoding"],
                            ignoreCase = true
                        )
                    ) {
                        val l = buffer.size //gzip
                        // The clone leaves the source buffer compressed for the caller, while
                        // buffer now points to a decompressed copy used only for the log.
                        GzipSource(buffer.clone()).use { gzippedResponseBody ->
                            gzippedResponseBody.let { gzippedResponseBody ->
                                buffer = Buffer()
                                buffer.writeAll(gzippedResponseBody)
                            }
                        }
                        l
                    } else null

                val contentOfHttpBody: String?
                val charset: Charset = responseBody.contentType()?.charset() ?: UTF_8
                if (!buffer.isProbablyUtf8()) {
                    s.append("").append('\n')
                    s.append("<-- END HTTP (${readMs}ms, binary ${buffer.size}-byte body omitted)")
                        .append('\n')
                    // A body that does not look like UTF-8 text returns the response at once, so
                    // nothing is printed for it.
                    return response
                } else {
                    if (response.isSuccessful) {
                        // A contentLength of -1, meaning unknown size, still reads the buffered
                        // body; only an explicit 0 skips it.
                        if (contentLength != 0L) {
                            // JSON is detected either by a Content-Type containing "/json;", such
                            // as "application/json; charset=utf-8", or by trimmed text wrapped in
                            // braces. Anything else is logged as raw text.
                            contentOfHttpBody = buffer.clone().readString(charset).let { cache ->
                                val contentType = responseHeaders["Content-Type"]
                                val cacheTrim = cache.trim()
                                // 移除换行和空格
                                if (contentType?.contains("/json;") == true || ((cacheTrim.startsWith(
                                        "{"
                                    ) && cacheTrim.endsWith("}")))
                                ) {
                                    s.append("response json body: ").append('\n')
                                    val temp = normalizeBody(cache)
                                    try {
                                        // With notRecordStatus [0], a body with status 0 is not
                                        // printed and one with status 1 is. Text that fails to
                                        // parse as BaseResp leaves flagPrint false.
                                        flagPrint = GsonUtils.fromJson(
                                            temp,
                                            BaseResp::class.java
                                        ).status !in notRecordStatus!!
                                    } catch (e: Exception) {
                                        //非标准json格式
                                    }
                                    temp
                                } else {
                                    s.append("response string body: ").append('\n')
                                    // 非json格式,原样展示
                                    cache
                                }
                            }
                        } else {
                            contentOfHttpBody = null
                        }
                    } else {
                        // 请求失败时输出日志
                        contentOfHttpBody = null
                        // Any non-2xx status is printed, with headers but without the body text.
                        flagPrint = true
                    }
                }

                contentOfHttpBody?.let { s.append(it).append('\n') }
                // A 320-byte gzip body that inflates to 1500 bytes ends with "(12ms, 1500-byte,
                // 320-gzipped-byte body)".
                gzippedLength
                    ?.let { s.append("<-- END HTTP (${readMs}ms, ${buffer.size}-byte, ${it}-gzipped-byte body)") }
                    ?: s.append("<-- END HTTP (${readMs}ms, ${buffer.size}-byte body)")
                s.append('\n')
            }
        }
        if (flagPrint) {
            CacheMemoryUtils.getInstance().get<String>(key)?.let { XjHttp.logger().w("$it\n$s") }
        }
        CacheMemoryStaticUtils.remove(key)
        return response
    }
}
