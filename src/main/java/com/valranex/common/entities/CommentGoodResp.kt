/*
 * Holds a goods count as an Int, which every instance must supply.
 */
package com.valranex.common.entities

data class CommentGoodResp(
    val goods: Int
)
