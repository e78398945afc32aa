/*
 * Provides an AlertDialog builder whose dialogs sit at the bottom of the screen, with decor
 * padding of twice Constant.limit on every side, and span the full width in portrait.
 */
package com.zenverex.emulator64.base

import android.content.Context
import android.view.Gravity
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.Utils
import com.zenverex.emulator64.Constant

open class BottomAlertDialog {

    class Builder : AlertDialog.Builder {

        constructor(context: Context, themeResId: Int) : super(context, themeResId)

        override fun create(): AlertDialog {
            val create = super.create()
            val win = create.window
            if (win != null) {
                win.attributes.gravity = Gravity.BOTTOM
                val padding = Constant.limit * 2
                win.decorView.setPadding(padding, padding, padding, padding)
                // Orientation 1 is Configuration.ORIENTATION_PORTRAIT and a width of -1 is
                // MATCH_PARENT. In landscape the dialog keeps its default width.
                if (Utils.getApp().resources.configuration.orientation == 1) {
                    win.attributes.width= -1
                }
            }
            return create
        }

    }
}
