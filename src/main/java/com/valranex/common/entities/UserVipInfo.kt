/*
 * Holds a user's VIP state, where status defaults to 0 and every other field is nullable.
 */
package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

/**
 * The JSON key iskeep fills isKeep, which is an Int rather than a Boolean.
 */
data class UserVipInfo(
    var status: Int = 0,
    var msg: String? = null,
    val title: String? = null,
    val btn: String? = null,
    val outtime: String? = null,
    val outtimeint: Long? = null,
    val count: String? = null,
    val outdate: String? = null,
    val openname: String? = null,
    val openid: String? = null,
    @SerializedName("iskeep") var isKeep: Int? = null,
)
