/*
 * Immutable record pairing a file URL with its size and an optional modification-time string.
 */
package com.valranex.libaidoo.entries

data class FileInfo2(
    val url: String,
    val size: Long,
    val modifyTime: String?,
)
