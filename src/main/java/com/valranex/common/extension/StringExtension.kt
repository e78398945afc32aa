/*
 * Holds string helpers. prettyJson re-indents JSON text with Gson. highlight colors the first
 * case-insensitive match of a substring using a color resource. normalizeBody trims a body and
 * removes its carriage returns and newlines.
 */
package com.valranex.common.extension

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.R
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy

fun String.prettyJson(): String {
    val trimmedJson = this.trim()

    // 简单检查：是否像 JSON
    if (!(trimmedJson.startsWith("{") && trimmedJson.endsWith("}")) &&
        !(trimmedJson.startsWith("[") && trimmedJson.endsWith("]"))) {
        return this
    }

    return try {
        val gson = GsonBuilder()
            .setPrettyPrinting()
            .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
            .serializeNulls()
            .disableHtmlEscaping() // 防止 & < > 等字符被转义
            .create()

        if (trimmedJson.startsWith("[")) {
            // 如果是 JSON 数组
            val list = gson.fromJson<Array<Any>>(trimmedJson, GsonUtils.getArrayType(Any::class.java))
            gson.toJson(list)
        } else {
            // 如果是 JSON 对象
            val map = gson.fromJson(trimmedJson, Any::class.java)
            gson.toJson(map)
        }
    } catch (e: Exception) {
        // Any parse failure returns a localized failure message instead of the original text.
        e.printStackTrace()
        StringUtils.getString(R.string.common_format_fail)
    }
}

fun String.highlight(colorId: Int, highlight: String?): SpannableStringBuilder {
    // With a null highlight the whole string is the target. It then matches at index 0 and is
    // colored entirely.
    val highlightText = highlight ?: this
    val color = ContextCompat.getColor(Utils.getApp(), colorId)
    val spannable = SpannableStringBuilder(this)

    // 查找起点
    val start = indexOf(highlightText, ignoreCase = true)
    // 查找结束处
    val end = start + highlightText.length

    // end is only used once a match exists. An empty highlight matches at 0 but gets no span.
    if (start != -1 && highlightText.isNotEmpty()) {
        spannable.setSpan(
            ForegroundColorSpan(color),
            start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}

/**
 * 移除响应体中的换行及首尾空格，调用处写作 `normalizeBody(body)`
 */
fun normalizeBody(body: String): String = body.trim().replace("\r", "").replace("\n", "")
