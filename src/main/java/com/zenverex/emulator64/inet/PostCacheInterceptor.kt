/*
 * Serves JSON response bodies from a disk cache for Retrofit calls that turn caching on, either
 * through XJForm.useCache or an "xj_cache" header. The cache key is the MD5 hex of the request's
 * text form plus, for POST, its body. A saved file is used while it is under 24 hours old, or at
 * any age when the network is down. Otherwise the call goes to the network, and the body is saved
 * to the file for the next call.
 */
package com.zenverex.emulator64.inet

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.zenverex.emulator64.extension.getLogger
import com.zenverex.emulator64.utils.PathUtils2
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.commonToString
import okio.Buffer
import retrofit2.Invocation
import java.io.File
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Date

class PostCacheInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Requests not made through Retrofit skip caching.
        val invocation = request.tag(Invocation::class.java) ?: return chain.proceed(request)

        var useCache = invocation.method().getAnnotations().filterIsInstance<XJForm>().firstOrNull()?.useCache
                ?: 0

        // The header overrides the annotation: "true" gives 1, "false" gives 0, and any other
        // value keeps the annotation's value.
        request.header("xj_cache")?.let {
            useCache = if (it == "true") {
                1
            } else if (it == "false") {
                0
            } else {
                useCache
            }
        }

        // The control header is removed so it is not sent to the server.
        val realRequest = request.newBuilder()
                .removeHeader("xj_cache").build()

        // A value other than 0 or 1 skips reading the cache but still saves the response below.
        if (useCache == 0) {
            return chain.proceed(realRequest)
        }

        var requestInfoKey = realRequest.commonToString()
        if (realRequest.method == "POST") {
            // The POST body is added to the key so different bodies sent to the same URL get
            // different files.
            Buffer().apply { realRequest.body?.writeTo(this) }.readString(Charset.defaultCharset())
                    .also { requestInfoKey += it }
        }

        // Hex MD5 of the request description
        val cacheKey = MessageDigest.getInstance("MD5").digest(requestInfoKey.toByteArray())
                .joinToString("") { "%02x".format(it) }
        val cacheFile = File(PathUtils2.cacheDiskPostCache, cacheKey)

        if (useCache == 1 && cacheFile.exists() && cacheFile.length() > 0) { // 24小时缓存
            // 86,400,000 ms.
            val expiredDuration = 24 * 60 * 60 * 1000L
            val expiration = cacheFile.lastModified() + expiredDuration

            if (System.currentTimeMillis() < expiration || !NetworkUtils.isConnected()) {
                val expirationTime = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(expiration))
                getLogger().d(3, "cacheKey $cacheKey. expiration time $expirationTime")
                val cacheMsg = FileIOUtils.readFile2String(cacheFile)?.trim()?.toString() ?: ""
                // Only content that looks like a JSON object is served; anything else goes to the
                // network.
                if (cacheMsg.isNotEmpty() && cacheMsg.startsWith("{") && cacheMsg.endsWith("}")) {
                    return Response.Builder().code(200)
                            .body(cacheMsg.toResponseBody())
                            .request(realRequest)
                            .message("from disk cache")
                            .protocol(Protocol.HTTP_1_1)
                            .build()
                }
            }
        }

        val response = chain.proceed(realRequest)

        val resBody = response.body!!
        // bytes() consumes the body, so the returned response gets a new body built from the same
        // bytes and content type.
        val resBodyContentCopyForCacing = resBody.bytes()
        val respContentStr = String(resBodyContentCopyForCacing)

        // Non-200 responses leave an empty file, which the length check above skips on the next
        // call.
        FileIOUtils.writeFileFromString(cacheFile, (if (response.code == 200) respContentStr else ""), false)
        getLogger().d(3, "save. cacheKey $cacheKey. size ${cacheFile.length()}")

        return response.newBuilder()
                .body(
                        resBodyContentCopyForCacing.toResponseBody(resBody.contentType())
                )
                .build()
    }
}
