/*
 * Handles child-view clicks in a cheat list and picks one of five actions from the kind given at
 * construction: toggle a cheat, choose an option value, confirm a share, open another activity
 * with the cheat, or confirm a delete. Each branch reads the clicked CheatWithOption from the
 * fragment's adapter and returns quietly if it is missing. Changes made through the fragment's
 * cheatManager set fragment.needSync. Toggling runs on the IO dispatcher, and switch or row
 * updates go back to Main.
 */
package com.zenverex.emulator64.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.db.table.CheatWithOption
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import com.google.gson.Gson
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.CheatsInGameActivity
import com.zenverex.emulator64.activities.OpCheatsInGameActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList

/**
 * Kinds 0 to 3 map to their own branches, and any other value falls through to the delete branch.
 */
class CheatItemClickListener(val fragment: MyCheatsFragment, val kind: Int): BaseQuickAdapter.OnItemChildClickListener<CheatWithOption> {
    override fun onItemClick(adapter: BaseQuickAdapter<CheatWithOption, *>, view: View, position: Int) {
        when (kind) {
            0 -> {
                val targetView = view as? SwitchCompat ?: return
                val item = fragment.adapter.getItem(position) as CheatWithOption? ?: return
                // A cheat with a nonzero sid is refused when checkChannelLogin(null) returns true,
                // and the switch is turned back off.
                if (item.cheat.sid != 0 && XJUtils2.checkChannelLogin(null)) {
                    targetView.isChecked = false
                    return
                }
                val cheat = item.cheat
                // Bit value 8 of flags is read as "selected". For example, flags 9 gives 9 and 8 =
                // 8, so the cheat is unselected, while flags 1 gives 0, so it is selected.
                val enabled = cheat.flags
                val vip = fragment.isVip.value || cheat.sid == -98
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    // With vip, a tap toggles in either direction and the switch is set to the new
                    // state directly.
                    if (vip) {
                        if (enabled and 8 == 8) {
                            fragment.cheatManager.UnSelectCheat(cheat);
                            fragment.needSync = true
                            withContext(Dispatchers.Main) {
                                targetView.isChecked = false
                            }
                        } else {
                            fragment.cheatManager.SelectCheat(cheat);
                            fragment.needSync = true
                            withContext(Dispatchers.Main) {
                                targetView.isChecked = true
                            }
                        }
                    } else if (enabled and 8 == 8) {
                        fragment.cheatManager.UnSelectCheat(cheat);
                        item.updateSelect(fragment.cheatManager)
                        fragment.needSync = true
                        withContext(Dispatchers.Main) {
                            fragment.adapter.notifyItemChanged(position)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            targetView.isChecked = false
                        }
                    }
                }
            }
            1 -> {
                // The option picker only opens when checkChannelLogin(null) returns false.
                if (!XJUtils2.checkChannelLogin(null)) {
                    val item = fragment.adapter.getItem(position) as CheatWithOption? ?: return
                    val item2 = fragment.adapter.getItem(position) as CheatWithOption? ?: return
                    val options = item2.options ?: return
                    // items and vals are parallel lists, so dialog index i maps to vals[i].
                    val items = ArrayList<String>()
                    options.forEach {
                        items.add(it.desc)
                    }
                    val vals = ArrayList<Any?>()
                    options.forEach {
                        vals.add(it.value)
                    }
                    val currentItem = view.findViewById<TextView>(R.id.values)?.text ?: ""
                    // If the shown text matches no desc, indexOf gives -1, so any choice counts as
                    // a change.
                    val wheelIndex = items.indexOf(currentItem)
                    ChannelUtils.channelView.listDialog(item.cheat.description, items, wheelIndex, null, { which ->
                        if (which != wheelIndex) {
                            val value = vals.get(which)
                            item.updateSelectValue(fragment.cheatManager, value)
                            fragment.adapter.notifyItemChanged(position)
                            fragment.needSync = true
                        }
                        null
                    }).show()
                }
            }
            2 -> {
                val item = fragment.adapter.getItem(position) as CheatWithOption? ?: return
                val cheat = item.cheat ?: return
                val title = fragment.getString(R.string.cheat_enable_share_title, cheat.description)
                // The share action gets the row position, not the cheat object.
                ChannelUtils.channelView.confirmDialog(title, CheatShareAction(fragment, position))
            }
            3 -> {
                val item = fragment.adapter.getItem(position) as CheatWithOption? ?: return
                val cheat = item.cheat ?: return
                val intent = Intent(fragment.requireActivity(), OpCheatsInGameActivity::class.java)
                intent.putExtra("emuId", fragment.game.emuId)
                // The cheat goes in as Gson JSON under "cheat_id". The host must be a
                // CheatsInGameActivity, since its shareLauncher starts the activity.
                intent.putExtra("cheat_id", Gson().toJson(cheat))
                (fragment.requireActivity() as CheatsInGameActivity).shareLauncher.launch(intent)
            }
            else -> {
                // The delete action gets the cheat itself rather than the position.
                val item = fragment.adapter.getItem(position) as CheatWithOption? ?: return
                val cheat = item.cheat ?: return
                val title = fragment.getString(R.string.cheat_enable_delete_title, cheat.description)
                ChannelUtils.channelView.confirmDialog(title, CheatDeleteAction(fragment, cheat))
            }
        }
    }

}
