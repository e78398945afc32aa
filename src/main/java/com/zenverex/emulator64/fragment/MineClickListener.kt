/*
 * Click listener for MineFragment whose action is picked by kind: 0 opens a web page titled by the
 * mine_vip_purchase string, 1 copies the shown text with a toast, and any other value opens a
 * nickname edit dialog.
 */
package com.zenverex.emulator64.fragment

import android.content.DialogInterface
import android.view.View
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.WebActivity
import com.zenverex.emulator64.databinding.FragmentMineBinding
import com.zenverex.emulator64.dialogs.EditDialog

class MineClickListener(val fragment: MineFragment, val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val string = fragment.getString(R.string.mine_vip_purchase)
                val url = "https://shop.example/store?entrance_id=h5"
                WebActivity.start(string, url)
                return
            }

            1 -> {
                // The copied text is whatever tvCopyText shows at click time.
                ClipboardUtils.copyText(fragment.binding.tvCopyText.text)
                ToastUtils.showShort(R.string.mine_copy_hint)
                return
            }

            else -> {

                val dialog = EditDialog(fragment.requireContext())
                dialog.binding.etInput.setHint(R.string.mine_enter_name)
                dialog.setTitle(R.string.mine_edit_nick)
                // Confirm is handled by EditDialogConfirmListener, which gets the dialog itself;
                // cancel has no listener.
                dialog.setPositiveButton(R.string.dialog_confirm, EditDialogConfirmListener(dialog))
                dialog.setNegativeButton(R.string.dialog_cancel, null as DialogInterface.OnClickListener?)
                dialog.create().show()
                return
            }
        }
    }
}
