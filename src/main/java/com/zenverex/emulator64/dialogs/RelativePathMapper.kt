/*
 * Turns a file into a path relative to prefix by removing every "prefix/" occurrence from its
 * absolute path. For example, prefix /sdcard/roms maps /sdcard/roms/a/b.nes to a/b.nes. Both kinds
 * give the same result.
 */
package com.zenverex.emulator64.dialogs

import java.io.File

class RelativePathMapper(private val prefix: String, private val kind: Int) : (File) -> String {
    override fun invoke(file: File): String {
        return when (kind) {
            0 -> {
                file.absolutePath.replace("$prefix/", "")
            }

            else -> {
                file.absolutePath.replace("$prefix/", "")
            }
        }
    }
}
