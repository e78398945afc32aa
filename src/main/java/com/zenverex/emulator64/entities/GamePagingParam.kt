/*
 * Mutable paging query fields, each defaulting to an empty string or -1.
 */
package com.zenverex.emulator64.entities

data class GamePagingParam(
    var langId: String = "",
    var emuId: String = "",
    var categoryId: String = "",
    var src: Int = -1,
    var keyword: String = ""
)
