/*
 * Turns a deep-link Uri into either an Activity launch or a function call, using a scheme, host
 * and two path-keyed maps set through init. route compares the Uri's scheme and host with the
 * stored ones by exact string equality, then looks up its path in the activity map first and the
 * function map second. Both kinds of target receive the Uri's query, converted by queryToBundle.
 * There, a type prefix on each parameter name decides whether the value is put as a String,
 * Boolean, Int, Long, Float or Double, and whether as a scalar or an array.
 */
package com.valranex.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.R
import com.valranex.common.extension.getLogger

object JRouteUtil {
    /**
     * Both scheme and host must be non-null for route to get past its first check; until then
     * route only logs an error.
     */
    var scheme: String? = null
    var host: String? = null
    var activityRoutes: Map<String, String>? = null
    /**
     * Path-keyed callbacks that receive the query Bundle; route ignores what they return.
     */
    var functionRoutes: Map<String, (Bundle) -> Any?>? = null

    /** Sets the scheme, host and both route maps in one call. */
    fun init(
        scheme: String?,
        host: String?,
        activityMap: Map<String, String>?,
        funcMap: Map<String, (Bundle) -> Any?>?
    ) {
        this.scheme = scheme
        this.host = host
        activityRoutes = activityMap
        functionRoutes = funcMap
    }

    @JvmStatic
    fun queryToBundle(uri: Uri): Bundle {
        return Bundle().apply {
            uri.queryParameterNames.forEach { queryParam ->
                // Query keys take the form "<type>-<key>"; a key without a type prefix is a string
                val parts = queryParam.split("-", limit = 2)
                // Only the first dash splits, so "es-a-b" stores key "a-b", while a plain name
                // like "page-id" gets type "page" and is skipped below.
                val (type, key) = when (parts.size) {
                    2 -> parts[0] to parts[1]
                    1 -> "es" to parts[0]
                    else -> return@forEach
                }
                // A repeated parameter yields several values; literal "null" strings are dropped
                // before conversion.
                val value = uri.getQueryParameters(queryParam)?.filter{ it != "null" } ?: emptyList()
                // Unparseable numbers are dropped rather than failing, and ez turns anything but a
                // case-insensitive "true" into false.
                val data = when (type) {
                    "es" -> value
                    "ez" -> value.map { it.toBoolean() }
                    "ei" -> value.mapNotNull { it.toIntOrNull() }
                    "ed" -> value.mapNotNull { it.toDoubleOrNull() }
                    "el" -> value.mapNotNull { it.toLongOrNull() }
                    "ef" -> value.mapNotNull { it.toFloatOrNull() }
                    else -> return@forEach
                }
                if (data.isEmpty()) return@forEach
                // A single surviving value is stored as a scalar, e.g. ei-n=3&ei-n=x leaves only
                // 3, so putInt("n", 3) is called rather than putIntArray.
                if (data.size == 1) {
                    return@forEach when (val firstItem = data[0]) {
                        is String -> putString(key, firstItem)
                        is Boolean -> putBoolean(key, firstItem)
                        is Int -> putInt(key, firstItem)
                        is Long -> putLong(key, firstItem)
                        is Float -> putFloat(key, firstItem)
                        is Double -> putDouble(key, firstItem)
                        else -> throw IllegalArgumentException("unsupported single element type: ${firstItem.javaClass.simpleName}")
                    }
                }
                // Two or more values become an array of the type chosen above, e.g.
                // es-tag=a&es-tag=b gives a String array [a, b].
                return@forEach when (data[0]) {
                    is String -> putStringArray(key, data.map { it as String }.toTypedArray())
                    is Boolean -> putBooleanArray(key, data.map { it as Boolean }.toBooleanArray())
                    is Int -> putIntArray(key, data.map { it as Int }.toIntArray())
                    is Long -> putLongArray(key, data.map { it as Long }.toLongArray())
                    is Float -> putFloatArray(key, data.map { it as Float }.toFloatArray())
                    is Double -> putDoubleArray(key, data.map { it as Double }.toDoubleArray())
                    else -> throw IllegalArgumentException("unsupported array type: ${data[0].javaClass.simpleName}")
                }
            }
        }
    }

    fun route(context: Context, uri: Uri) {
        getLogger().log(Log.DEBUG, "routing uri: $uri")
        val expectedScheme = scheme
        val expectedHost = host
        if (expectedScheme == null || expectedHost == null) {
            getLogger().e("routing failed: JRouteUtil not initialized")
            return
        }
        val actualScheme = uri.scheme
        if (actualScheme == null) {
            getLogger().log(Log.WARN, "routing failed: uri scheme is null")
            ToastUtils.showShort(R.string.no_activity_route)
            return
        }
        // A mismatch, like a null scheme, shows the no-route toast, whereas an uninitialized util
        // only logs.
        if (expectedScheme != actualScheme) {
            getLogger().log(Log.WARN, "scheme mismatch | expected: $expectedScheme | actual: $actualScheme")
            ToastUtils.showShort(R.string.no_activity_route)
            return
        }
        val actualHost = uri.host
        if (actualHost == null) {
            getLogger().log(Log.WARN, "routing failed: uri host is null")
            ToastUtils.showShort(R.string.no_activity_route)
            return
        }
        if (expectedHost != actualHost) {
            getLogger().log(Log.WARN, "host mismatch | expected: $expectedHost | actual: $actualHost")
            ToastUtils.showShort(R.string.no_activity_route)
            return
        }
        val actualPath = uri.path
        if (actualPath == null) {
            getLogger().log(Log.WARN, "routing failed: uri path is null")
            ToastUtils.showShort(R.string.no_activity_route)
            return
        }
        // Activity routes take precedence: once the path is an activity key, the function map is
        // never checked, even if startActivity throws.
        activityRoutes?.let{
            if (it.containsKey(actualPath)) {
                val className = it[actualPath]
                if (className == null) {
                    getLogger().e("target class not found for path: $actualPath")
                    return
                }
                try {
                    Intent().apply {
                        setClassName(context, className)
                        // NEW_TASK lets the launch work from a non-Activity context such as the
                        // application context.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        putExtras(queryToBundle(uri))
                    }.let {
                        context.startActivity(it)
                        getLogger().log(Log.DEBUG, "activity routed successfully | class: $className")
                    }
                } catch (e: Exception) {
                    getLogger().e("failed to start activity | class: $className", e)
                }
                return
            }
        }
        functionRoutes?.let { functionMap ->
            if (functionMap.containsKey(actualPath)) {
                val function = functionMap[actualPath]
                if (function == null) {
                    getLogger().e("Function not found for path: $actualPath")
                } else {
                    try {
                        function.invoke(queryToBundle(uri))
                        getLogger().log(Log.DEBUG, "function executed successfully | path: $actualPath")
                    } catch (e: Exception) {
                        getLogger().e("failed to execute function | path: $actualPath", e)
                    }
                }
                return
            }
        }
        // Unlike the scheme and host checks, an unmatched path shows no toast and only logs a
        // warning.
        getLogger().log(Log.WARN, "no route found | path: $actualPath")
    }
}
