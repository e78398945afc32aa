/*
 * Dismiss handler shared by two dialogs and picked by mode: 0 runs RecommendGameDialog's dismiss
 * callback, and any other value marks an UploadGameDialog canceled.
 */
package com.zenverex.emulator64.dialogs

import android.content.DialogInterface

class DialogDismissListener(
    private val mode: Int,
    private val target: Any
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        when (mode) {
            0 -> (target as RecommendGameDialog).dismissCallback()
            else -> (target as UploadGameDialog).apply {
                canceled = true
                dialog.dismiss()
            }
        }
    }
}
