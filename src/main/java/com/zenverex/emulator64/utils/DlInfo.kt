/*
 * Describes one download: source URL, optional MD5 to match, target name and directory, and an
 * unzip flag.
 */
package com.zenverex.emulator64.utils

data class DlInfo(
    val url: String,
    val md5: String?,
    val filename: String,
    val saveDir: String = PathUtils2.getDownloadDir(),
    val unzip: Boolean,
)
