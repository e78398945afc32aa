/*
 * Holds one comment record as plain data; only tid and pid must always be passed, and they stay
 * mutable.
 */
package com.zenverex.emulator64.entities

/**
 * Author and touser default to empty strings, while every other optional field defaults to null.
 */
data class Childcommentlist (
        val id: String? = null,
        var tid: String ,
        var pid: String ,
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
