/*
 * Reads and writes per-game key sprites kept in the "keysprite" config under the shared config
 * directory. readSprites merges that config for one game into a mutable map, and getSprite looks
 * up a single key in it. saveSprite reads the whole merged map again, replaces one entry and saves
 * the full map back. No call caches anything, so each one goes back to the stored config.
 */
package com.valranex.libaidoo.utils

import com.valranex.common.utils.ConfigMerger
import com.valranex.common.utils.PathUtils2
import com.valranex.libaidoo.entries.KeySprite2
import com.google.gson.reflect.TypeToken

object CoreHelper {

  fun getSprite(gameId: String, key: String): KeySprite2? {
    return readSprites(gameId)[key]
  }

  fun readSprites(gameId: String): MutableMap<String, KeySprite2?> {
    val typeToken = object : TypeToken<MutableMap<String, KeySprite2>>() {}.type
    return ConfigMerger.mergeConfigs(
      null,
      null,
      gameId,
      PathUtils2.getConfigDir(),
      "keysprite",
      typeToken
    ) as MutableMap<String, KeySprite2?>
  }

  fun saveSprite(gameId: String, key: String, sprite: KeySprite2?) {
    val mergedConfig = CoreHelper.readSprites(gameId)
    // A null sprite is stored as a null value under the key; the key is not removed.
    mergedConfig[key] = sprite
    ConfigMerger.saveConfig(
      gameId,
      "keysprite",
      mergedConfig
    )
  }


}
