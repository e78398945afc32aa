/*
 * Pairs a game id with its name and an optional category name.
 */
package com.valranex.common.entities

data class LangGameName(
    val gameId:String,
    val gameName:String,
    val categoryName:String?
) {
}
