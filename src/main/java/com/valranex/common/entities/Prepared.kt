/*
 * A flat record in which no field may be null; createtime is a Long and the other numbers are Int.
 */
package com.valranex.common.entities

data class Prepared(
    val gameid: String,
    val gamename: String,
    val uid: String,
    val avatar: String,
    val setting: String,
    val settingid: Int,
    val name: String,
    val hot: Int,
    val createtime: Long,
    val username: String,
    val equipment: String
)
