/*
 * Holds the state of a key-mapping edit screen and saves one port's mappings to its key config
 * file. The screen's values are read lazily from launchIntent, so launchIntent must be set before
 * any of them, emuId, gamePath or currentConfig is first read. An edit goes through
 * onMappingChanged: fixMappings first repairs the adapter's items, then saveKeyConfig writes them.
 * setDefault deletes the port's file and reloads the default list. saveFailed is shared by these
 * steps and chooses the toast shown after a write.
 */
package com.valranex.common.viewmodel

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.R
import com.valranex.common.base.BaseViewModel
import com.valranex.common.entities.KeySettingItem
import com.valranex.common.extension.logger
import com.valranex.common.utils.KeyMappingHelper
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.adapter.ButtonMappingAdapter

class ButtonMappingViewModel : BaseViewModel() {

    /**
     * Falls back to "0" when the extra is missing or empty.
     */
    val gamePathLazy = lazy { launchIntent.getStringExtra("gameId").takeUnless { it.isNullOrEmpty() } ?: "0" }

    val emuIdLazy = lazy { launchIntent.getIntExtra("emuId", 0) }

    val gameIdLazy = lazy { launchIntent.getStringExtra("gameId").orEmpty() }

    val emuIdExtraLazy = lazy { launchIntent.getIntExtra("emuId", 0) }

    /** Theme of the screen; 0 keeps the manifest theme. */
    val themeRes = lazy { launchIntent.getIntExtra("extra_theme_res_id", 0) }

    /** false asks for a transparent status bar. */
    val defaultStatusBar = lazy { launchIntent.getBooleanExtra("show_bar", true) }

    /**
     * Chooses, together with emuId and gamePath, which key config file is read and written.
     */
    var configIndex: Int = 0

    /**
     * Holds the result of the last write, is also set to true by fixMappings when it restores an
     * unmapped key, and is cleared by setDefault; volatile so other threads see the latest value.
     */
    @Volatile
    var saveFailed: Boolean = false

    val emuId: Int
        get() = emuIdLazy.value

    val gamePath: String
        get() = gamePathLazy.value

    lateinit var launchIntent: Intent

    /**
     * The key config file of the port being edited. Without it of its own, the port follows the
     * default mappings (see KeyMappingHelper.getKeySettings).
     */
    class KeyConfig(val file: java.io.File) {
        /**
         * True while the port has no file of its own, so the default mappings apply.
         */
        val isDefault: Boolean
            get() = !file.exists()
    }

    /**
     * Builds a new KeyConfig from emuId, configIndex and gamePath on every read.
     */
    val currentConfig: KeyConfig?
        get() = KeyConfig(XJUtils2.getKeyConfFile(emuId, configIndex, gamePath))

    /** Every edit is repaired and written to the port's own key config file. */
    fun onMappingChanged(adapter: ButtonMappingAdapter) {
        // The repair runs first so the written file holds the repaired mappings.
        fixMappings(adapter)
        saveKeyConfig(adapter)
    }

    /** Drops the port's own file and shows the default mappings again. */
    fun setDefault(adapter: ButtonMappingAdapter) {
        currentConfig?.file?.delete()
        saveFailed = false
        adapter.submitList(KeyMappingHelper.loadMappings(configIndex, emuId, gamePath))
    }

    /** Keeps the mappings shown as the port's own file. */
    fun removeDefault(adapter: ButtonMappingAdapter) {
        saveKeyConfig(adapter)
    }

    fun saveKeyConfig(adapter: ButtonMappingAdapter) {
        // Each mapped function becomes one line "function=keyCode", joined by newlines; e.g. key
        // 96 mapped to 96 and 99 gives "96=96\n99=96". reduceOrNull yields null when no item has
        // any mapping.
        val newContent = adapter.items.flatMap { setting ->
            setting.mapping.map { fun_ -> "$fun_=${setting.keyCode}" }
        }.reduceOrNull { line1, lines -> "${line1}\n${lines}" }
        // Null or empty content is not written, so an existing file stays as it was.
        if (!newContent.isNullOrEmpty()) {
            val mappingFile =
                XJUtils2.getKeyConfFile(emuId, configIndex, gamePath)
            logger.i("save to key config file. ${mappingFile.absolutePath}")
            // The false argument overwrites rather than appends; the Boolean result is inverted
            // into saveFailed.
            saveFailed = !FileIOUtils.writeFileFromString(mappingFile, newContent, false)
            // Items are marked unmodified whether or not the write succeeded, and the whole list
            // is redrawn.
            adapter.items.forEach { setting -> setting.modify = false }
            adapter.notifyDataSetChanged()
            ToastUtils.showShort(if (saveFailed) R.string.save_failed else R.string.save_success)
        } else {
            logger.e("key conf content is $newContent")
        }
    }

    /**
     * Works in two passes over the adapter's items, each of which must be a KeySettingItem because
     * each is cast.
     */
    fun fixMappings(adapter: BaseQuickAdapter<*, *>) {
        val cancelKey = KeyEvent.KEYCODE_UNKNOWN

        // A key with several mappings drops its unset entry.
        adapter.items.forEachIndexed { index, setting ->
            setting as KeySettingItem
            if (setting.mapping.size > 1 && setting.mapping.contains(cancelKey)) {
                setting.mapping.remove(cancelKey)
                setting.modify = true
                adapter.notifyItemChanged(index)
            }
        }
        // Collects every mapped key code across all items, duplicates included, for the second
        // pass.
        val keys = adapter.items.fold<Any?, MutableList<Int>>(mutableListOf()) { list, setting ->
            setting as KeySettingItem
            list += setting.mapping
            list
        }
        // A key that nothing maps to gets mapped to itself again.
        adapter.items.forEachIndexed { index, setting ->
            setting as KeySettingItem
            // E.g. if no item maps to key 97, item 97 loses KEYCODE_UNKNOWN (0) and gets 97 added,
            // so [0] becomes [97].
            if (!keys.contains(setting.keyCode)) {
                saveFailed = true
                setting.modify = true
                setting.mapping.remove(cancelKey)
                setting.mapping.add(setting.keyCode)
                adapter.notifyItemChanged(index)
            }
        }
    }

    companion object {
        /**
         * Packs the arguments as named extras into an Intent that starts clazz from the given
         * Activity.
         */
        fun createIntent(
            from: Activity,
            clazz: Class<*>,
            port: Int?,
            gamePath: String?,
            gameId: String?,
            emuId: Int?,
            extraThemeResId: Int?,
            showBar: Boolean
        ): Intent = Intent(from, clazz)
            .putExtra("port", port)
            .putExtra("gamePath", gamePath)
            .putExtra("gameId", gameId)
            .putExtra("emuId", emuId)
            .putExtra("extra_theme_res_id", extraThemeResId)
            .putExtra("extra_theme_res_id", extraThemeResId)
            .putExtra("show_bar", showBar)
    }
}
