/*
 * Checks that a game directory still holds every file named in its original_files.json manifest.
 */
package com.zenverex.emulator64.utils

import android.util.Log
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.valranex.common.extension.logger
import java.io.File

object GameHelper {
    /**
     * Returns false when the manifest is absent. A null read or a null parse becomes an empty
     * list, and an empty list passes, so the result is true. all() stops at the first missing
     * file, so only that one is logged.
     */
    fun isIntactGameFiles(gameDir: String): Boolean {
        val originalFilesFile = File(gameDir, "original_files.json")
        if (FileUtils.isFileExists(originalFilesFile)) {
            val json = FileIOUtils.readFile2String(originalFilesFile)
            val originalFiles: List<String> =
                if (json != null) {
                    GsonUtils.getGson().fromJson<List<String>>(json, TypeToken.getParameterized(List::class.java, String::class.java).type) ?: emptyList()
                } else {
                    emptyList()
                }
            return originalFiles.map { File(gameDir, it) }.all { file ->
                FileUtils.isFileExists(file).also { exists ->
                    if (!exists) logger.log(Log.WARN, "isIntactGameFiles. not exist ${file.absolutePath}")
                }
            }
        } else {
            logger.log(Log.WARN, "isIntactGameFiles. not exist $gameDir/original_files.json")
        }

        return false
    }
}
