/*
 * Serves as the FileFilter for File.listFiles: a directory always passes, and a file passes when
 * some entry equals its extension ignoring case, so with ["z64"] both a.z64 and b.Z64 pass.
 */
package com.zenverex.emulator64.view.fileselector

import java.io.File
import java.io.FileFilter

/**
 * Lets folders through and files whose extension is one of [extensions] (case ignored); with no
 * extensions only folders are listed (a folder picker).
 */
class FileExtendFilter(private val extensions: List<String>) : FileFilter {
    override fun accept(file: File): Boolean =
        file.isDirectory || extensions.any { it.equals(file.extension, true) }
}
