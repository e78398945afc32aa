/*
 * Serves Retrofit calls from a file cache named by an MD5 of the request. A repeat within a day,
 * or any repeat while offline, gets the stored JSON body instead of a network call. Caching
 * follows XJForm's useCache, and an xj_cache header can turn it on or off per call; the header is
 * removed before sending.
 */
package com.valranex.common.inet.interceptor

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.valranex.common.extension.logger
import com.valranex.common.inet.XJForm
import com.valranex.common.utils.PathUtils2
import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Date
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.commonToString
import okio.Buffer
import retrofit2.Invocation

/**
 * post请求缓存
 */
class PostCacheInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // 如果不走缓存直接走网络
        val request = chain.request() // 获取request
        val invocation: Invocation? =
            request.tag(Invocation::class.java)
        // 没有 retrofit Method 时直接走网络
        val retrofitMethod: Method = invocation?.method() ?: return chain.proceed(request) // retrofit Method
        val xjForm =
            retrofitMethod.annotations.map { it }.firstOrNull { it is XJForm } as? XJForm

        var flagWriteCache =
            xjForm?.useCache ?: 0

        // header 可覆盖注解的设置
        val xj_cache = request.headers["xj_cache"]

        // Only the exact strings "true" and "false" override the annotation. Any useCache value
        // other than 0 or 1 skips the cache read below but still writes the response file.
        if (xj_cache == "true") flagWriteCache = 1
        else if (xj_cache == "false") flagWriteCache = 0

        // 移除header
        val request2 = request.newBuilder()
            .removeHeader("xj_cache")
            .build()
        if (flagWriteCache == 0) return chain.proceed(request2)

        // 生成role
        var role = request2.commonToString()
        // The key source is OkHttp's request description plus, for POST, the body decoded with the
        // platform charset. Two POSTs to one URL with different bodies therefore map to different
        // files.
        if (request2.method == "POST") { // post 请求把 body 也拼进去
            val requestBuffer = Buffer()
            request2.body?.writeTo(requestBuffer)
            role = "$role${requestBuffer.readString(Charset.defaultCharset())}"
        }


        // 利用md5 生成缓存key
        val cacheKey = MessageDigest.getInstance("MD5").digest(role.toByteArray()).let {
            val sb = StringBuilder()
            sb.append("")
            var index = 0
            it.forEach { byte ->
                index++
                if (index > 1) sb.append("")
                // Each digest byte becomes two lowercase hex digits, giving a 32-character file
                // name.
                sb.append(String.format("%02x", byte))
            }
            sb.append("")
            sb.toString()
        }


        val cacheDirPath = PathUtils2.cacheDir.value
        val cacheFile = File(cacheDirPath, cacheKey)


        // A file is served if it was modified less than 86,400,000 ms ago, or at any age when
        // NetworkUtils reports no connection.
        if (flagWriteCache == 1) {
            // 文件存在 不为空
            if (cacheFile.exists() && cacheFile.length() > 0) {

                // 判断文件是否过期
                val tenDaysOfMilliseconds: Long = 1000L * 60 * 60 * 24 * 1 // 时长 1天
                // 缓存文件的过期时间
                val tenDaysTimeOfMilliseconds =
                    cacheFile.lastModified() + tenDaysOfMilliseconds
                // 缓存未过期
                if (System.currentTimeMillis() < tenDaysTimeOfMilliseconds
                    // 当前没有网络,走缓存
                    || !NetworkUtils.isConnected()
                ) {
                    logger().d(
                        "cacheKey $cacheKey. expiration time ${
                            TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss")
                                .format(Date(tenDaysTimeOfMilliseconds))
                        }"
                    )
                    // Only content that trims to a brace-delimited object is served. An empty
                    // file, as written for a non-200 response, falls through to the network.
                    val diskCacheContent = FileIOUtils.readFile2String(cacheFile)?.trim() ?: ""
                    // 文件存在 直接取缓存
                    if (diskCacheContent.isNotEmpty() && diskCacheContent.startsWith("{") && diskCacheContent.endsWith(
                            "}"
                        )
                    ) {
                        val diskCache: Response = Response.Builder().code(200)
                            .body(diskCacheContent.toResponseBody())
                            .request(request2).message("from disk cache")
                            .protocol(Protocol.HTTP_1_1).build() // 响应体有缓存并且时间也在过期间
                        return diskCache
                    }
                }
            }
        }


        // 执行请求
        val networkResponse: Response = chain.proceed(request2)
        // ResponseBody 是一个可以只消费一次的流
        // 将response转成ResponseBody
        val responseBody: ResponseBody = networkResponse.body

        // 由于stream只可消费一次,所以只读一次拿到bytes 变量去使用
        val responseBytes = responseBody.bytes()
        val responseStr = responseBytes.let {
            val st = String(it)
            st
        }

        var cacheStr = ""
        if (networkResponse.code == 200) {
            cacheStr = responseStr
        }
        // The file is overwritten on every network call; non-200 responses store an empty string.
        FileIOUtils.writeFileFromString(cacheFile, cacheStr, false)
        logger().d("save. cacheKey $cacheKey. size ${cacheFile.length()}")

        // 用已读取的 bytes 和 MediaType 重新创建 responseBody
        val newResponseBody = responseBytes.toResponseBody(responseBody.contentType())
        return networkResponse.newBuilder()
            .body(newResponseBody)
            .build()
    }
}
