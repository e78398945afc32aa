/*
 * A dialog base whose final show() centers the window, pads its decor view left and right, and
 * forces full width before handing off to BaseDialog's show().
 */
package com.valranex.libaidoo.dialogs

import android.content.Context
import android.view.Gravity
import com.blankj.utilcode.util.SizeUtils
import com.valranex.common.base.BaseDialog
import com.valranex.common.utils.ChannelUtils

open class BaseLorlaroDialog(context: Context, styleId: Int) : BaseDialog(context, styleId) {

    final override fun show() {
        ChannelUtils.channelApp
        val marginDp = SizeUtils.dp2px(16f)
        // The 16dp value is converted once and doubled. At density 2, 16dp is 32px, so the padding
        // is 64px on each side.
        val margin = marginDp * 2
        window?.run {
            attributes.gravity = Gravity.CENTER
            decorView.setPadding(margin, 0, margin, 0)
            // -1 is the platform's MATCH_PARENT value, so the window spans the screen minus the
            // padding above.
            attributes.width = -1
        }
        super.show()
    }
}
