/*
 * Holds one discussion entry as an immutable value, keeping nearly every field as a raw String and
 * typing only the three counters as numbers.
 */
package com.valranex.common.entities

/**
 * Equality, hashCode and copy cover every field, and only childcomment may be null, so all other
 * values must be supplied when it is built.
 */
data class GameDiscussItem(
    val pid: String,
    val fid: String,
    val tid: String,
    val first: String,
    val author: String,
    val authorid: String,
    val subject: String,
    val dateline: String,
    val message: String,
    val useip: String,
    val port: String,
    val invisible: String,
    val anonymous: String,
    val usesig: String,
    val htmlon: String,
    val bbcodeoff: String,
    val smileyoff: String,
    val parseurloff: String,
    val attachment: String,
    val rate: String,
    val ratetimes: String,
    val status: String,
    val tags: String,
    val comment: String,
    val replycredit: String,
    val position: String,
    val starid: String,
    val star: String,
    val mobiletype: String,
    val avatar: String,
    val childcomment: Childcomment?,
    val isgood: Long,
    val goods: Long,
    val views: Int
)
