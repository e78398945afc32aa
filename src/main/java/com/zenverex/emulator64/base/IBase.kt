/*
 * Shared screen contract: a default helper refresh plus two dialog methods that each implementer
 * supplies, one taking a resource id and one taking message text.
 */
package com.zenverex.emulator64.base

import android.content.DialogInterface
import com.blankj.utilcode.util.StringUtils
import com.zenverex.emulator64.R
import com.zenverex.emulator64.utils.XJUtils

interface IBase {

    fun refreshUtils() {
         XJUtils.refresh()
    }

    fun showDialogById(
        id: Int,
        cancelable: Boolean = true,
        onDismissListener: DialogInterface.OnDismissListener? = null
    )

    /**
     * The default message is read from string resources on each call. Unlike showDialogById, this
     * dialog is not cancelable by default.
     */
    fun showDialog(
        message: String = StringUtils.getString(R.string.handling),
        cancelable: Boolean = false,
        onDismissListener: DialogInterface.OnDismissListener? = null
    )
}
