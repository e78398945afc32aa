/*
 * Mutable holder of request parameters for a game list; every field defaults to null, so callers
 * set only the filters they need.
 */
package com.valranex.common.entities.v1

data class HttpGameListParam(
    var lang: String? = null,
    var categoryId: String? = null,
    var ucpinyin: String? = null,
    var specialid: String? = null,
    var emuType: String? = null,
    var orderBy: String? = null,
    var emuId: String? = null,
    var rank: String? = null,
    var carfree: Int? = null,
    var classifyId: String? = null,

    var keyword: String? = null,
    var map: Map<String, String>? = null
)
