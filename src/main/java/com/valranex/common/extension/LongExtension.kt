/*
 * Formats Long values for display: a byte count becomes a compact size with a unit letter, and a
 * millisecond count becomes localized day, hour, minute and second parts. formatSize and
 * formatSizeOf only forward to formatFileSize.
 */
package com.valranex.common.extension

import com.blankj.utilcode.util.StringUtils
import com.valranex.common.R

/**
 * 通用文件大小格式化
 */
fun Long.formatFileSize(): String {

    val units = arrayOf("B", "K", "M", "G", "T")
    if (this <= 0) return "0B"

    var size = this.toDouble()
    var index = 0

    // Divides by 1024 until the value is below 1024 or the unit is T. For example, 1536 stops at
    // 1.5 with index 1 and prints as 1.5K.
    while (size >= 1024 && index < units.lastIndex) {
        size /= 1024
        index++
    }

    val sizeStr = String.format("%.1f", size)
        .removeSuffix(".0") // 去除 .0 后缀

    return sizeStr + units[index]
}

fun Long.formatDuration(): String {
    if (this == 0L || this < 1) return ""

    // Integer division drops leftover milliseconds. So 999 gives all-zero parts, and the function
    // returns an empty string.
    val totalSeconds = this / 1000
    val days = totalSeconds / 86400
    val hours = (totalSeconds % 86400) / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60

    // 定义单位元数据
    val parts = listOf(
        Pair(days, StringUtils.getString(R.string.common_duration_day)),
        Pair(hours, StringUtils.getString(R.string.common_duration_hour)),
        Pair(minutes, StringUtils.getString(R.string.common_duration_minute)),
        Pair(seconds, StringUtils.getString(R.string.common_duration_second))
    )

    // Only leading zeros are dropped. For example, 3,600,000 ms prints hours, minutes and seconds
    // as 1, 0 and 0 with their labels, and days are omitted.
    return parts
        // 过滤掉开头为 0 的单位，但保留中间的 0
        .dropWhile { it.first == 0L }
        .joinToString("") { (value, label) ->
            "$value$label"
        }
}

/**
 * 文件大小格式化，调用处写作 `size.formatSize()` 或 `formatSize(size)`
 */
fun Long.formatSize(): String = formatFileSize()

@JvmName("formatSizeOf")
fun formatSize(size: Long): String = size.formatFileSize()
