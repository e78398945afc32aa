/*
 * Handles a tap in a single-choice dialog in one of two modes. The secondary constructor sets mode
 * 0: the tapped entry of data1 becomes SP2Utils.rootDir2, and picking an index other than
 * selectedIndex shows a restart notice whose dismissal runs AppExitOnDismissListener. The primary
 * constructor keeps mode 1, where realCallback gets the tapped item and index only when the choice
 * changed.
 */
package com.zenverex.emulator64.activities

import android.content.DialogInterface
import com.valranex.common.utils.SP2Utils
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BottomAlertDialog

class ChoiceDialogClickListener(
    private val selectedIndex: Int,
    private val realCallback: (Any, Int) -> Unit,
    private val data: List<Any>
) : DialogInterface.OnClickListener {

    private var mode = 1
    private var data1: ArrayList<String>? = null
    private var fragment: SystemSettingActivity.SystemSettingFragment? = null

    constructor(
        data: ArrayList<String>,
        selectedIndex: Int,
        fragment: SystemSettingActivity.SystemSettingFragment
    ) : this(selectedIndex, { _: Any, _: Int -> }, emptyList()) {
        this.data1 = data
        this.mode = 0
        this.fragment = fragment
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when(mode) {
            0 -> {
                val checkedRoot = data1!![which]
                // The root is written on every tap, including a re-tap of the already selected
                // entry.
                SP2Utils.rootDir2 = checkedRoot
                if (which != selectedIndex) {
                    // 切换了存档目录后，提示需要重新启动APP
                    var d = BottomAlertDialog.Builder(fragment!!.requireContext(), R.style.AlertDialog)
                        .setTitle(R.string.tips)
                    d.setMessage(R.string.restart_app_tips)
                    d.setOnDismissListener(AppExitOnDismissListener())
                    d.setPositiveButton(R.string.confirm, DismissClickListener(1)).show()
                }
                dialog.dismiss()
            }
            else -> {
                if (which != selectedIndex) {
                    realCallback(data[which], which)
                }
                // The dialog closes in both modes, whether or not anything changed.
                dialog.dismiss()
            }
        }
    }
}
