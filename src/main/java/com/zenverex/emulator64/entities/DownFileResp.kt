/*
 * Carries one download response's values as read-only properties, with no checks or changes
 * applied to them.
 */
package com.zenverex.emulator64.entities

/**
 * As a data class, its equality, hashing and copy use all nine constructor properties.
 */
data class DownFileResp(
    val fileurl: String,
    val fileurl2:String,
    val filename: String,
    val filelist: List<String>,
    val filelist2: List<String>,
    val filemd5: String,
    val needFollow: Int,
    val searchurl: String,
    val needFollowExt: NeedFollowExt
)
