/*
 * Adapts an optional lambda to a dialog button listener and passes it the dialog. Both branches
 * invoke it the same way, so mode does not change the result, and a null callback does nothing.
 */
package com.zenverex.emulator64.utils

import android.content.DialogInterface

class DialogClickListener(
    private val mode :Int,
    private val callback: ((DialogInterface) -> Unit)?) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when(mode){
            0 -> callback?.invoke(dialog)
            else -> callback?.invoke(dialog)
        }
    }
}
