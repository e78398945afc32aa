/*
 * Fetches c_info.xml under XjHttp.baseUrl with a blocking GET request and returns the response
 * body as text.
 */
package com.valranex.common.utils

import com.valranex.common.inet.XjHttp
import okhttp3.OkHttpClient
import okhttp3.Request

suspend fun httpGet(): String {
    val request: Request = Request.Builder()
        .addHeader("Referer", "examplestore")
        .addHeader("User-Agent", "examplestore")
        .url("${XjHttp.baseUrl}emulatorfile/all/all/c_info.xml")
        .get()
        .build()
    OkHttpClient().newCall(request).execute().use { response ->
        return if (response.isSuccessful) {
            response.body!!.string()
        } else {
            ""
        }
    }
}
