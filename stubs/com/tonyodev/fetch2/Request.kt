// Stand-in for the Fetch2 Request (Fetch2 not served): what to download (url) and where (file), with headers, priority, tag and extras.
package com.tonyodev.fetch2

import com.tonyodev.fetch2core.Extras

open class Request(val url: String, val file: String) {

    val id: Int = url.hashCode() * 31 + file.hashCode()

    var priority: Priority = Priority.NORMAL
    var networkType: NetworkType = NetworkType.ALL
    var tag: String? = null
    var groupId: Int = 0
    var extras: Extras = Extras.emptyExtras
    var autoRetryMaxAttempts: Int = 0
    val headers: MutableMap<String, String> = mutableMapOf()

    fun addHeader(key: String, value: String) {
        headers[key] = value
    }

    override fun toString(): String = "Request(url='$url', file='$file', id=$id, priority=$priority, tag=$tag)"
}
