/*
 * Builds one gamepad's key settings from an emulator's built-in defaults, then overlays mappings
 * read from .keyconf text files. getKeySettings chooses which files to read, and
 * loadKeyMappingFile parses each file and replaces the mapping of matching keyCodes. As a result,
 * a file read later overrides earlier ones for the same key.
 */
package com.valranex.common.utils

import android.util.Log
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.valranex.common.Emu
import com.valranex.common.GamepadMapping
import com.valranex.common.extendedKeyItemList
import com.valranex.common.db.getDatabase
import com.valranex.common.entities.KeySettingItem
import com.valranex.common.extension.getLogger
import java.io.File

object KeyMappingHelper {
    @JvmStatic
    fun getDefaultKeySettings(emuId: Int): ArrayList<KeySettingItem> {
        // emuId 0 is no emulator (the key config all games read, e.g. 0.keyconf): every pad key is
        // listed. Any other emuId must have a GamepadMapping, or this throws.
        val keySettings = if (emuId == 0) extendedKeyItemList else GamepadMapping.forEmuId(emuId)!!.keySettings
        return ArrayList<KeySettingItem>(keySettings.size).apply {
            keySettings.forEach {
                this.add(KeySettingItem(it.keyCode, it.mapping.toMutableList(), it.modify, it.keyCodeName))
            }
        }
    }

    /**
     * A missing file changes nothing; keyCodes in the file with no entry in keySettings are
     * ignored.
     */
    fun loadKeyMappingFile(keySettings: ArrayList<KeySettingItem>, keyFile: File) {
        if (!FileUtils.isFileExists(keyFile)) {
            return
        }
        getLogger().log(Log.INFO, "read key mapping file. ${keyFile.absolutePath}")
        val settings = ArrayList<KeySettingItem>().apply {
            FileIOUtils.readFile2List(keyFile)?.let {
                // Each line is "nativeCode=keyCode"; non-integer parts are discarded and lines not
                // left with exactly two numbers are dropped.
                it.map { item ->
                    item.split('=').mapNotNull {
                        it.toIntOrNull()
                    }
                }
            }?.filter {
                it.size == 2
            }?.forEach {
                val nativeCode = it[0]
                val keyCode = it[1]
                // Lines sharing a keyCode merge, e.g. 96=1 and 97=1 give keyCode 1 the mapping
                // [96, 97].
                this.firstOrNull {
                    it.keyCode == keyCode
                }?.also {
                    it.mapping.add(nativeCode)
                } ?: this.add(KeySettingItem(keyCode, mutableListOf(nativeCode)))
            }
        }
        getLogger().log(Log.DEBUG, settings.toString())
        settings.forEach { newItem ->
            keySettings.forEachIndexed { i, item ->
                if (item.keyCode == newItem.keyCode) {
                    // The file's list replaces the default mapping instead of adding to it;
                    // return@forEachIndexed only continues to the next index.
                    keySettings[i].mapping = newItem.mapping
                    return@forEachIndexed
                }
            }
        }
    }

    /** Same as [getKeySettings], under the name the callers use. */
    fun loadMappings(gamepadNumber: Int, emuId: Int, gameId: String): ArrayList<KeySettingItem> =
        getKeySettings(gamepadNumber, emuId, gameId)

    fun getKeySettings(gamepadNumber: Int, emuId: Int, gameId: String): ArrayList<KeySettingItem> {
        getLogger().log(Log.DEBUG, "getKeySettings. emuId = $emuId, gameId = $gameId, gamepadNumber = $gamepadNumber")
        val keySettings = ArrayList<KeySettingItem>(getDefaultKeySettings(emuId))
        // When this specific file exists it is the only one applied.
        val keyConfFile = XJUtils2.getKeyConfFile(emuId, gamepadNumber, gameId)
        if (FileUtils.isFileExists(keyConfFile)) {
            loadKeyMappingFile(keySettings, keyConfFile)
        } else {
            // Order is pad 0 then this pad, each as global, emulator and game file, so this pad's
            // global file overrides pad 0's game file; distinct avoids loading pad 0 twice.
            listOf(0, gamepadNumber).distinct().forEach {
                loadKeyMappingFile(keySettings, File(PathUtils2.getConfigDir() + "/" + it + ".keyconf"))
                if (emuId != 0) {
                    loadKeyMappingFile(keySettings, File(PathUtils2.getConfigDir() + "/" + Emu.fromId(emuId)!!.name.lowercase() + "." + it + ".keyconf"))
                }
                if (gameId != "0") {
                    // Throws if gameId has no entry in the database.
                    getDatabase().dlGameDao().findByGameId(gameId)!!.let { game ->
                        val keyFileName = game.filename + "." + it + ".keyconf"
                        // An absolute filename keeps the key file beside the game, otherwise it
                        // goes in saveDir, e.g. abc.iso on pad 1 gives saveDir/abc.iso.1.keyconf.
                        val file = if (game.filename!!.startsWith("/")) {
                            File(keyFileName)
                        } else {
                            File(game.saveDir, keyFileName)
                        }
                        loadKeyMappingFile(keySettings, file)
                    }
                }
            }
        }
        return keySettings
    }
}
