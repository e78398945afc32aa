/*
 * Reads and writes JSON config files in the config directory using Gson. mergeConfigs layers the
 * app, emu-<version>, core-<core> and game-<game> files that have the given extension into one
 * map, then converts that map to the requested type by serializing and parsing it again.
 * saveConfig writes an object to the game file when a game is given, and to app otherwise.
 */
package com.valranex.common.utils

import com.blankj.utilcode.util.FileIOUtils
import com.valranex.common.extension.logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type

object ConfigMerger {
  private val gson by lazy {
    Gson()
  }
  private val mapType by lazy {
    object : TypeToken<Map<String, Any>>() {}.type
  }

  // later files (emu, core, game) override the non-null values of earlier ones
  fun mergeConfigs(
    version: Int? = null,
    core: String? = null,
    game: String? = null,
    dir: String = PathUtils2.getConfigDir(),
    ext: String,
    type: Type
  ): Any? {
    val merged = mutableMapOf<String, Any?>()
    
    listOfNotNull(
      "app",
      version?.let { "emu-$it" },
      core?.let { "core-$it" },
      game?.let { "game-$it" }
    ).map { name: String -> File(dir, "$name.$ext") }.filter {
      it.exists()
    }.map {
      FileIOUtils.readFile2String(it)
    }.filterNot { it.isNullOrEmpty() }.mapNotNull {
      gson.fromJson<Map<String, Any?>>(it, mapType)
    }.forEach {
      it.forEach {
        // Each top-level key is replaced whole, so a nested object in a game file replaces the app
        // file's object entirely.
        if (it.value != null) merged[it.key] = it.value
      }
    }
    // When nothing merged, parsing "{}" returns an instance of the type rather than null.
    return gson.fromJson(if (merged.isEmpty()) "{}" else gson.toJson(merged), type)
  }
  
  fun saveConfig(
    game: String? = null,
    ext: String,
    content: Any,
  ) {
    val configDir = PathUtils2.getConfigDir()
    val fileName = sequenceOf(
      game?.let { "game-$it" },
      null,
      null,
      "app"
    ).firstOrNull { it != null }
    if (fileName == null) {
      logger().w("save conf fail. ext $ext")
      return
    }
    FileIOUtils.writeFileFromString(File(configDir, "$fileName.$ext"),
                                             gson.toJson(content), false)
    logger().d("save conf success. filename ${fileName}")
  }
}
