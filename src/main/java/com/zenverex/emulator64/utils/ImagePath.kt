/*
 * Turns stored image paths into absolute URLs by prepending the transfer service address or a
 * fixed image host, and picks the host for game icons from the game's src value.
 */
package com.zenverex.emulator64.utils

import com.valranex.common.db.table.DlGame
import com.valranex.common.utils.Game2Utils
import com.zenverex.emulator64.inet.XjHttp

object ImagePath {
    // Relative paths are resolved against the transfer service base address
    fun resolveUrl(url: String): String {
        var url1 = url
        // Paths starting with "/" stay unchanged; "a.png" becomes the service value plus "/a.png".
        if (!url1.startsWith("http") && !url1.startsWith("/")) {
            url1 = XjHttp.transferService.value + "/" + url1
        }
        return url1
    }
    fun toImageUrl(url: String?): String {
        if (url.isNullOrEmpty()) {
            throw IllegalArgumentException("url is empty or null")
        } else if(url.startsWith("http")) {
            return url
        } else {
            return "http://img.cdn.example" + url
        }
    }

    fun getGameIconUrl(item: DlGame): String {
        // When src is 0, a null or empty icon makes toImageUrl throw.
        if(item.src == 0) {
            return toImageUrl(item.icon)
        } else {
            return Game2Utils.getBaseUrl(item) + "/" + item.icon
        }
    }
}
