/*
 * Immutable record of a url, a Long size and an optional modify-time string.
 */
package com.valranex.common.entities

data class FileInfo2(
    val url: String,
    val size:Long,
    val modifyTime:String?
)
