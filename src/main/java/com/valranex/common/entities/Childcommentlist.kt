/*
 * Holds one child comment record in which only tid and pid are required and reassignable, while
 * author and touser fall back to empty text rather than null.
 */
package com.valranex.common.entities

data class Childcommentlist(
    val id: String? = null,
    var tid: String,
    var pid: String,
    val author: String = "",
    val authorid: String? = null,
    val dateline: String? = null,
    val comment: String? = null,
    val score: String? = null,
    val useip: String? = null,
    val port: String? = null,
    val rpid: String? = null,
    val touser: String = "",
    val avatar: String? = null,
    val isgood: Long? = null,
    val goods: Long? = null
)
