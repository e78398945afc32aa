/*
 * Holds one batch of child comments with their total, page count and more-flag.
 */
package com.valranex.common.entities

data class Childcomment(
    val isMore: Long,
    val childTotal: Long,
    val childTotalPage: Long,
    val childcommentlist: List<Childcommentlist>
)
