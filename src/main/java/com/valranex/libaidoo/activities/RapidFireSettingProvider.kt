/*
 * Supplies rapid-fire setting data for the activity, with the result chosen by mode. Mode 0 loads
 * the game's merged turbo config as a KeyTurbo2. Mode 1 returns the emulator's mapped key codes
 * that belong to ten face and shoulder buttons. Any other mode builds one RapidSetting per entry
 * in the activity's key list. The return type is Any, so each caller must cast to the type its
 * mode produces.
 */
package com.valranex.libaidoo.activities

import android.view.KeyEvent
import com.valranex.common.GamepadMapping
import com.valranex.common.utils.ConfigMerger
import com.valranex.common.utils.XJUtils2
import com.valranex.libaidoo.entries.KeyTurbo2
import com.valranex.libaidoo.entries.RapidSetting

class RapidFireSettingProvider(
    private val mode: Int,
    private val activity: RapidFireSettingActivity
) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                // 从配置合并获取连发设置
                val gameId = activity.game.gameId
                // The cast throws ClassCastException if the merged result is not a KeyTurbo2.
                ConfigMerger.mergeConfigs(null, null, gameId, ext = "turbo", type = KeyTurbo2::class.java) as KeyTurbo2
            }

            1 -> {
                // 筛选出列表中的按键
                val digitalKey = listOf(
                    KeyEvent.KEYCODE_BUTTON_A,
                    KeyEvent.KEYCODE_BUTTON_B,
                    KeyEvent.KEYCODE_BUTTON_C,
                    KeyEvent.KEYCODE_BUTTON_X,
                    KeyEvent.KEYCODE_BUTTON_Y,
                    KeyEvent.KEYCODE_BUTTON_Z,
                    KeyEvent.KEYCODE_BUTTON_L1,
                    KeyEvent.KEYCODE_BUTTON_L2,
                    KeyEvent.KEYCODE_BUTTON_R1,
                    KeyEvent.KEYCODE_BUTTON_R2
                )

                // Both emuId and its mapping must exist, or `!!` throws. The result keeps the
                // mapping's keyItems order, and buttons missing from the mapping are left out.
                val mapping = GamepadMapping.getMapping(activity.game.emuId!!)!!
                mapping.keyItems.filter { c ->
                    digitalKey.contains(c.keyCode)
                }.map { key -> key.keyCode }.toIntArray()
            }

            else -> {
                // 生成 RapidSetting 列表
                val allKeys = activity.keyList
                // A missing mapping yields an empty list here instead of throwing, so the label
                // falls back to XJUtils2.getKeyDisplayName. enable is true only when enableKeys
                // contains the key, and a null enableKeys counts as disabled.
                allKeys.map { i ->
                    val gamepadKey = (GamepadMapping.getMapping(activity.game.emuId!!)?.keyItems ?: emptyList())
                        .find { it.keyCode == i }
                    RapidSetting(
                        key = i,
                        enable = activity.keyTurbo.enableKeys?.contains(i) ?: false,
                        keyShowName = gamepadKey?.keyCodeName ?: XJUtils2.getKeyDisplayName(i)
                    )
                }.toList()
            }
        }
    }
}
