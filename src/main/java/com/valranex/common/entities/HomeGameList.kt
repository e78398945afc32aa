/*
 * Mutable section with a show type, title, params and IGameInfo entries; params and entries
 * default to empty.
 */
package com.valranex.common.entities

data class HomeGameList(
    var showtype: String,
    var title: String,
    var params: String = "",
    var applist: List<IGameInfo> = emptyList()
)
