/*
 * Building this object creates and shows a centered dialog with open and cancel buttons, and each
 * button closes the dialog and then runs its own callback.
 */
package com.zenverex.emulator64.dialogs

import android.app.Activity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.valranex.common.extension.setDebouncedClickListener
import com.zenverex.emulator64.Constant
import com.zenverex.emulator64.base.CenterAlertDialog
import com.zenverex.emulator64.databinding.DialogOpenVipBinding

class DialogOpenVip(
    private val activity: Activity,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit
) {
    private val binding: DialogOpenVipBinding by lazy {
        DialogOpenVipBinding.inflate(LayoutInflater.from(activity))
    }

    lateinit var dialog: AlertDialog

    init {
        // The dialog is shown from init, so constructing the class is enough to display it.
        dialog = CenterAlertDialog.Builder(activity, 0, Constant.limit * 4)
            .setView(binding.root)
            .create()

        binding.tvOpen.setDebouncedClickListener {
            // The dialog is dismissed before the callback runs, and closing it any other way runs
            // neither callback.
            dialog.dismiss()
            onConfirm()
        }
        binding.tvCancel.setDebouncedClickListener {
            dialog.dismiss()
            onCancel()
        }

        dialog.setContentView(binding.root)
        dialog.show()

    }


}
