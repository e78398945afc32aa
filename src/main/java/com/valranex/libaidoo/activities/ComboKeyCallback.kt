/*
 * Callback whose behaviour is fixed by index. Index 0 appends the key passed in `data` to
 * inputKeys and refreshes the key list. Any other index removes the titled sprite from the game's
 * stored sprites, saves them under "keysprite" and closes the screen.
 */
package com.valranex.libaidoo.activities

import com.valranex.common.utils.ConfigMerger
import com.valranex.libaidoo.utils.CoreHelper
import com.zenverex.libemucore.KeySprite

class ComboKeyCallback(
    private val activity: ComboKeyActivity,
    private val index: Int
) : (Any?) -> Any? {
    override fun invoke(data: Any?) : Any? = when (index) {
        0 -> {
            activity.inputKeys.add(data as KeySprite.Key)
            activity.keyAdapter.submitList(activity.inputKeys)
        }
        else -> {
            val gameId = activity.game.gameId
            val name = activity.titleText
            CoreHelper.readSprites(gameId).apply {
                remove(name)
                ConfigMerger.saveConfig(gameId, "keysprite", this)
            }
            activity.finish()
        }
    }
}
