/*
 * Holds mutable game paging filters, each defaulting to an empty string or -1.
 */
package com.valranex.common.entities.v1

public data class GamePagingParam(
    var langId: String = "",
    var emuId: String = "",
    var categoryId: String = "",
    var src: Int = -1,
    var keyword: String = "",
    )
