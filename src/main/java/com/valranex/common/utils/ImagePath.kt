/*
 * Turns stored image paths into full URLs, choosing a game icon's host by its src value.
 */
@file:JvmName("ImagePath")

package com.valranex.common.utils

import com.valranex.common.db.table.DlGame
import com.valranex.common.inet.XjHttp

/** 相对路径 → 完整 URL */
fun resolveImageUrl(url: String): String {
    // Any string starting with "http", so https too, passes unchanged.
    if (url.startsWith("http") || url.startsWith("/")) return url

    // Trailing slashes on the base are trimmed, so the join has exactly one slash.
    return "${XjHttp.xjUrl.trimEnd('/')}/${url}"
}


fun toImageUrl(path: String?): String? {
    if (path.isNullOrEmpty()) return null
    if (path.startsWith("http")) return path
    return "http://img.cdn.example${path}"
}

/** src 为 0 时使用图片主机，否则使用游戏来源地址 */
fun getGameIconUrl(item: DlGame): String? {
    // With src 0, a null or empty icon gives null.
    return if (item.src == 0)
         toImageUrl(item.icon)
    else
        "${Game2Utils.getIconBaseUrl(item)}/${item.icon}"
}
