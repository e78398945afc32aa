/*
 * Holds a status code, a message and optional display and expiry values; all fields default to
 * zero or null.
 */
package com.zenverex.emulator64.entities

data class UserVipInfo(
        var status: Int = 0,
        var msg: String? = null,
        val title: String? = null,
        val btn: String? = null,
        val outtime: String? = null,
        val outtimeint: Long? = null,
        val count: String? = null,
        val outdate: String? = null,
        val openname: String? = null
)
