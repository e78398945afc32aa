/*
 * Same bottom-placed AlertDialog builder as BottomAlertDialog, but it clears the decor view's
 * padding to zero. In portrait the dialog still spans the full width.
 */
package com.zenverex.emulator64.base

import android.content.Context
import android.view.Gravity
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.Utils

open class BottomAlertDialog2 {

    class Builder : AlertDialog.Builder {

        constructor(context: Context, themeResId: Int) : super(context, themeResId)

        override fun create(): AlertDialog {
            val create = super.create()
            val win = create.window
            // If the dialog has no window, it keeps its default placement and padding.
            if (win != null) {
                win.attributes.gravity = Gravity.BOTTOM
                win.decorView.setPadding(0, 0, 0, 0)

                if (Utils.getApp().resources.configuration.orientation == 1) {
                    win.attributes.width = -1
                }
            }
            return create
        }

    }
}
