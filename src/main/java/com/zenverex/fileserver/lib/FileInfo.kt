package com.zenverex.fileserver.lib

/**
 * One file the server offers: clients ask for it by [id] at /download/<id>; it is read from
 * [filename] under [dir]. [tag] carries what the file belongs to (the sender's game).
 */
data class FileInfo<T>(
    val id: Int,
    val size: Long,
    val dir: String,
    val filename: String,
    val md5: String,
    val tag: T?
)
