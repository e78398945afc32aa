/*
 * Rewrites the bodies of outgoing Retrofit requests whose interface method carries an XJForm
 * annotation, adding shared fields before the request goes on down the OkHttp chain. Form-encoded
 * and multipart bodies each get action, model and clientparams, then uid and ticket when useToken
 * is set and both stored values are non-empty, then op when it is non-empty. The form branch keeps
 * only non-blank original fields and puts them first. The multipart branch puts the shared fields
 * first and copies every original part after them. Any other body type, or a request without the
 * annotation, passes through unchanged.
 */
package com.zenverex.emulator64.inet

import com.valranex.common.extension.logger
import com.valranex.common.inet.XJForm
import com.zenverex.emulator64.LazyValueFactory
import com.zenverex.emulator64.utils.MMKVUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response
import retrofit2.Invocation
import java.util.Locale

class ReqInterceptor : Interceptor {

    /**
     * Both values are built lazily on first access; this class reads only clientParams, casting it
     * to String, which throws if the factory yields anything else.
     */
    companion object {
        @JvmField
        val defaultParams = lazy(LazyValueFactory(12))

        @JvmField
        val clientParams = lazy(LazyValueFactory(13))

    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBody = request.body
        val finalRequest = when(requestBody) {
            is FormBody -> {
                // Retrofit tags requests it builds with Invocation; a request without that tag
                // makes this block yield null, so the original request is used.
                val invocation: Invocation? = request.tag(Invocation::class.java)
                invocation?.let {
                    val annotations = it.method()?.annotations
                    // Only the first XJForm on the method counts; with none, newRequest is null
                    // and the request is sent unchanged.
                    val formAnnotation: XJForm? = annotations?.filter {
                        it is XJForm
                    }?.firstOrNull() as? XJForm

                    val newRequest = formAnnotation?.let { form ->
                        val originFormBody = request.body as? FormBody?
                        originFormBody?.let { body ->
                            // Copy the non-blank fields, then append the common parameters
                            val formBuilder = FormBody.Builder()
                            // Values are copied still encoded so they are not encoded twice; for
                            // fields a=1 and b="", only a is kept.
                            for(i in 0 until body.size) {
                                val value = body.encodedValue(i)
                                if (value.isNotBlank()) {
                                    formBuilder.addEncoded(body.encodedName(i), value)
                                }
                            }
                            // An empty action falls back to the lowercased method name, so getInfo
                            // becomes getinfo; Locale.ROOT keeps the casing the same on every
                            // device locale.
                            val action = if (form.action().isEmpty()) {
                                invocation.method()?.name?.toLowerCase(Locale.ROOT)
                            } else {
                                form.action()
                            }
                            formBuilder
                                    .add("action", action ?: "")
                                    .add("model", form.model())
                            if (form.useToken()) {
                                val mmkvInfo = MMKVUtils.getUserInfo()
                                // Both stored values must be non-empty; otherwise uid and ticket
                                // are left out here without logging.
                                if (!mmkvInfo.ticket.isNullOrEmpty() && !mmkvInfo.uid.isNullOrEmpty()) {
                                    formBuilder.add("uid", mmkvInfo.uid!!).add("ticket", mmkvInfo.ticket!!)
                                }
                            }
                            formBuilder.add("clientparams", clientParams.value as String)
                            if (form.op().isNotEmpty()) {
                                formBuilder.add("op", form.op())
                            }
                            // Only the body is replaced; the URL, headers and HTTP method carry
                            // over from the original request.
                            request.newBuilder().method(request.method, formBuilder.build())
                        }
                    }
                    newRequest?.build()
                } ?: request
            }
            is MultipartBody -> {
                val invocation: Invocation? = request.tag(Invocation::class.java)
                invocation?.let {
                    val annotations = it.method()?.annotations
                    val formAnnotation: XJForm? = annotations?.filter {
                        it is XJForm
                    }?.firstOrNull() as? XJForm

                    val newRequest = formAnnotation?.let { form ->
                        val multiPartBuilder = MultipartBody.Builder()
                        // FORM makes the built body multipart/form-data.
                        multiPartBuilder.setType(MultipartBody.FORM)
                        val action = if (form.action().isEmpty()) {
                            invocation.method()?.name?.toLowerCase(Locale.ROOT)
                        } else {
                            form.action()
                        }
                        multiPartBuilder.addFormDataPart("action", action ?: "").addFormDataPart("model", form.model())
                        if (form.useToken()) {
                            val mmkvInfo = MMKVUtils.getUserInfo()
                            if (!mmkvInfo.ticket.isNullOrEmpty() && !mmkvInfo.uid.isNullOrEmpty()) {
                                multiPartBuilder.addFormDataPart("uid", mmkvInfo.uid!!).addFormDataPart("ticket", mmkvInfo.ticket!!)
                            } else {
                                // Unlike the form branch, a missing uid or ticket is logged here,
                                // and the request still goes out without them.
                                logger(this).log("useToken = true. but uid ${mmkvInfo.uid}, ticket ${mmkvInfo.ticket}")
                            }
                        }
                        multiPartBuilder.addFormDataPart("clientparams", clientParams.value as String)
                        if(form.op().isNotEmpty()) {
                            multiPartBuilder.addFormDataPart("op", form.op())
                        }
                        val originMultipartBody = request.body as MultipartBody
                        // Every original part is appended, headers included, even when its content
                        // is empty.
                        for(i in 0 until originMultipartBody.size) {
                            multiPartBuilder.addPart(originMultipartBody.part(i))
                        }
                        request.newBuilder().method(request.method, multiPartBuilder.build())
                    }
                    newRequest?.build()
                }?:request
            }
            else->request
        }

        // Either the rewritten request or the untouched original is passed on, and its response is
        // returned as is.
        return chain.proceed(finalRequest)
    }
}
