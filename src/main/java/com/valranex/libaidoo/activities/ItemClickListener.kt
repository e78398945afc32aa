/*
 * Handles taps in the combo-skill screen's two lists, chosen by index. Index 0 is the role list:
 * tapping a different role marks it selected and starts a refreshing request built from
 * ComboSkillLoad for that position. A response handler and a completion handler are then attached
 * to the returned coroutine. Any other index is the skill list, where a tapped skill goes through
 * a channel login check first.
 */
package com.valranex.libaidoo.activities

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.GameKeysListResp
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.ReqCoroutine

class ItemClickListener(
    private val activity: ComboSkillActivity,
    private val index: Int
) : BaseQuickAdapter.OnItemClickListener {
    override fun onClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (index) {
            0 -> {
                // Tapping the role that is already selected does nothing, so no duplicate request
                // starts.
                if (position != activity.roleAdapter.value.selectedPosition) {
                    activity.roleAdapter.value.apply {
                        selectedPosition = position
                        // The whole list is redrawn so that both the old and the new selected rows
                        // update.
                        notifyDataSetChanged()
                    }
                    XJUtils2.showMessageOnActivity(7, null)
                    val coroutine = XJUtils2.reqCoroutineWithRefresh(
                        null, null, null, null,
                        ComboSkillLoad(activity, position, null),
                        15
                    )
                    coroutine.setSuccessCallback(
                        null,
                        ComboSkillResponse(activity, null)
                    )
                    ReqCoroutine.setCompleteCallback(
                        coroutine,
                        ComboSkillComplete(2, null)
                    )
                }
            }
            else -> {
                // The skill is handled here only when checkChannelLogin returns false. The
                // MultiTaskFunction passed to it carries index 3, the activity and the skill.
                activity.skillAdapter.getItem(position)?.let { skill ->
                    if (!XJUtils2.checkChannelLogin(
                            Runnables.MultiTaskFunction(
                                3,
                                activity,
                                skill
                            )
                        )
                    ) activity.onAdapterSkillItemClicked(skill as GameKeysListResp)
                }
            }
        }
    }
}
