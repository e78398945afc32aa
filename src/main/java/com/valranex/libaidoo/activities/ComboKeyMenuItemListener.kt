/*
 * Handles the combo-key editor's toolbar actions, with the index choosing the action. Index 0
 * clears the entered keys. Index 1 asks for confirmation before deleting the saved combo through
 * ComboKeyCallback index 1. Any other index saves the combo and returns the game's stored sprites
 * to the caller. The listener always returns true, so every click counts as consumed.
 */
package com.valranex.libaidoo.activities

import android.app.Activity
import android.util.Log
import android.view.MenuItem
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.extension.getLogger
import com.valranex.common.utils.ChannelUtils
import com.valranex.libaidoo.R
import com.valranex.libaidoo.entries.KeySprite2
import com.valranex.libaidoo.utils.CoreHelper
import com.google.gson.Gson
import com.zenverex.libemucore.KeySprite

class ComboKeyMenuItemListener(
    private val activity: ComboKeyActivity,
    private val index: Int
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (index) {
            0 -> {
                activity.inputKeys.clear()
                activity.keyAdapter.submitList(activity.inputKeys)
            }
            1 -> {
                val message = activity.getString(R.string.delete_confirm, activity.titleText)
                ChannelUtils.channelView.confirmDialog(message) { ComboKeyCallback(activity, 1)(it) }
            }
            else -> {
                // An empty combo is not saved; the screen stays open and a short toast is shown
                // instead.
                if (activity.inputKeys.isEmpty()) {
                    ToastUtils.showShort(R.string.comboskill, activity.getString(R.string.combokey_empty_prompt))
                } else {
                    // The emuLazy value indexes this four-entry list to pick the macro id, so it
                    // must be 0 to 3 or the lookup throws; for example, 2 gives 315.
                    val ids = listOf(313, 314, 315, 316)
                    // A sprite already saved under this title is reused and only its keys are
                    // replaced. Only when none exists is a new one built, with 0 and the game's
                    // core.
                    val sprite = CoreHelper.getSprite(activity.game.gameId, activity.titleText)
                        ?: KeySprite2(0, KeySprite().apply {
                            setCore(activity.game.emuCore)
                            setMacroId(ids[activity.emuLazy.value])
                        })
                    sprite.original.keys = activity.inputKeys
                    CoreHelper.saveSprite(activity.game.gameId, activity.titleText, sprite)

                    // All of the game's sprites are read back after the save, so the result
                    // carries the whole set and not only this combo; entries with a null value are
                    // dropped.
                    val list = CoreHelper.readSprites(activity.game.gameId)
                        .mapNotNull { it.value?.original }
                        .also { activity.getLogger().log(Log.INFO, "combo key sprites. " + Gson().toJson(it)) }
                    // The launching intent itself is reused as the result, with command 25 and
                    // closeMenu set to true.
                    val data = activity.intent
                        .putExtra("cmd", 25)
                        .putParcelableArrayListExtra("KEYSPRITES", ArrayList(list))
                        .putExtra("closeMenu", true)
                    activity.setResult(Activity.RESULT_OK, data)
                    activity.finish()
                }
            }
        }
        return true
    }
}
