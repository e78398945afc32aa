/*
 * Builds AlertDialogs whose window is centered and stretched to full width, with the side gaps set
 * by horizontal padding on the window's decor view; create() applies these window settings after
 * the base builder has made the dialog.
 */
package com.zenverex.emulator64.base

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.zenverex.emulator64.Constant
import com.zenverex.emulator64.R

open class CenterAlertDialog {

    class Builder(context: Context, themeResId: Int = R.style.AppTheme_WDNMD, private val padding: Int = Constant.limit * 2
    ) : AlertDialog.Builder(context, themeResId) {
        override fun create(): AlertDialog {
            val dialog = super.create()
            // If the dialog has no window, the layout changes are skipped.
            dialog.window?.apply {
                attributes.gravity = Gravity.CENTER
                decorView.setPadding(padding, 0, padding, 0)
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            }
            return dialog
        }
    }
}
