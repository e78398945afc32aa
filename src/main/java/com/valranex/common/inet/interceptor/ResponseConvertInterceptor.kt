/*
 * Reshapes the JSON replies of XJForm methods that have formatResponse set: status and msg stay at
 * the top, and every other top-level key moves under a data object. Failed HTTP responses,
 * requests without a Retrofit Invocation tag and unannotated methods are returned untouched.
 */
package com.valranex.common.inet.interceptor

import com.valranex.common.inet.XJForm
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Invocation

class ResponseConvertInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        if (!response.isSuccessful) {
            return response
        } else {
            val invocation = request.tag(Invocation::class.java) ?: return response
            val method = invocation.method() ?: return response
            val xjForm =
                method.annotations.filterIsInstance<XJForm>().firstOrNull() ?: return response
            if (!xjForm.formatResponse) {
                return response
            }
            // The body is read before the try so read failures propagate to the caller
            val contentType = response.body!!.contentType()
            val body = response.body!!.string()
            // string() consumes the body, so the response is rebuilt from the buffered text. If
            // conversion fails below, the caller receives this copy.
            response = response.newBuilder().body(body.toResponseBody(contentType)).build()
            try {
                val jsonElements = JsonParser.parseString(body).asJsonObject
                // Conversion happens only when both status and msg are present. For example,
                // {"status":0,"msg":"ok","list":[1]} becomes
                // {"status":0,"msg":"ok","data":{"list":[1]}}, while a reply lacking msg keeps its
                // shape.
                jsonElements.get("status")?.asInt?.let { status ->
                    jsonElements.get("msg")?.asString?.let { msg ->
                        val dataJson = JsonObject()
                        jsonElements.keySet().forEach { key ->
                            if (!listOf("status", "msg").contains(key)) {
                                dataJson.add(key, jsonElements.get(key))
                            }
                        }
                        val responseBodyElement = JsonObject()
                        responseBodyElement.addProperty("status", status)
                        responseBodyElement.addProperty("msg", msg)
                        responseBodyElement.add("data", dataJson)
                        val responseBodyString = responseBodyElement.toString()
                        val responseBody =
                            responseBodyString.toResponseBody("application/json".toMediaType())
                        // The converted body is labelled application/json, whatever the original
                        // content type was.
                        response = response.newBuilder().body(responseBody).build()
                    }
                }
            } catch (e: Exception) {
                // A non-object body, or a status that cannot be read as an int, lands here and
                // leaves the buffered original response in place.
                e.printStackTrace()
            }
            return response
        }
    }

    companion object
}
