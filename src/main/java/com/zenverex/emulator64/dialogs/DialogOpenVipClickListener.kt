/*
 * Handles the two buttons of DialogOpenVip. Kind 0 runs the optional onConfirm action and then
 * dismisses. Any other kind dismisses first and then starts the channel's login flow.
 */
package com.zenverex.emulator64.dialogs

import android.view.View
import com.valranex.common.utils.ChannelUtils

class DialogOpenVipClickListener(private val vip: DialogOpenVip, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // If onConfirm is null nothing runs, but the dialog still closes.
                vip.onConfirm?.invoke()
                vip.dialog.dismiss()
            }

            else -> {
                vip.dialog.dismiss()
                ChannelUtils.getChannelLogin().login()
            }
        }
    }
}
