/*
 * Immutable record of version, file size, description, download URL, file list and filename, all
 * non-null strings.
 */
package com.valranex.common.entities.v1

data class Mini(
    val version: String,
    val filesize: String,
    val description: String,
    val downloadUrl: String,
    val filelist: String,
    val filename:String
)
