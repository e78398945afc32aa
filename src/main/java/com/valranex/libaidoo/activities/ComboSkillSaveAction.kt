/*
 * Builds a combo-skill key sprite from a fetched key-info response and saves it under one of the
 * activity's key names for the current game. When invoked with a slot index, it picks both the key
 * name and a macro ID from that index. It then copies the core, an optional direction check and
 * the key timings into a KeySprite, wraps it in a KeySprite2 and saves it through CoreHelper.
 * Afterwards it shows a success toast, and it also sets the activity's comboEnabled flag.
 */
package com.valranex.libaidoo.activities

import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.GameKeysListResp
import com.valranex.common.entities.GetKeyInfoResp
import com.valranex.libaidoo.R
import com.valranex.libaidoo.entries.KeySprite2
import com.valranex.libaidoo.utils.CoreHelper
import com.zenverex.libemucore.KeySprite

class ComboSkillSaveAction(
    private val keyNames: List<String>,
    private val activity: ComboSkillActivity,
    private val baseResp: BaseResp<GetKeyInfoResp?>,
    private val gameKeys: GameKeysListResp
) : (String, Int) -> Unit {

    override fun invoke(any: String, index: Int) {
        // index must be valid for keyNames and also for the four-entry macroIds list below, so any
        // index above 3 throws IndexOutOfBoundsException there.
        val keyName = keyNames[index]

        // The response must carry data, because `!!` throws NullPointerException on a null payload
        // before anything is saved.
        val keyInfo = baseResp.data!!

        val keySprite = KeySprite().apply {
            core = keyInfo.core

            // 设置方向校验（如果启用）
            if (gameKeys.isdirection == "1") {
                val directionCheck = KeySprite.DirectionCheck().apply {
                    offset = gameKeys.offset!!
                    segment = gameKeys.segment!!
                    memLength = gameKeys.memLength!!
                    directionValue = gameKeys.directionValue!!
                }
                dirCheck = directionCheck
            }

            // 转换按键列表
            val keyList = mutableListOf<KeySprite.Key>()
            for (ki in keyInfo.keys) {
                val appKey = KeySprite.Key().apply {
                    keyCode = ki.keycode
                    timeToUp = ki.timeToUp
                    timeToDown = ki.timeToDown
                }
                keyList.add(appKey)
            }
            // An empty key list leaves the sprite's default keys in place rather than assigning an
            // empty list.
            if (keyList.isNotEmpty()) {
                keys = keyList
            }

            // 按位置选择对应的宏 ID
            val macroIds = listOf(313, 314, 315, 316)
            activity.comboEnabled = true
            // The slot maps to a macro ID, for example index 2 selects 315.
            macroId = macroIds[index]
        }

        val keySprite2 = KeySprite2(src = 1, original = keySprite)
        CoreHelper.saveSprite(
            gameId = activity.game.gameId,
            key = keyName,
            sprite = keySprite2
        )
        ToastUtils.showShort(R.string.move_super_set_success)
        return
    }
}
