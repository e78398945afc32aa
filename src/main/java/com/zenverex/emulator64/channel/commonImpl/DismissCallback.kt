/*
 * Passes whatever the shared ref holds at dismissal to the callback, which is null when nothing
 * set it.
 */
package com.zenverex.emulator64.channel.commonImpl

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class DismissCallback(
    private val callback: (String?) -> Unit,
    private val valueRef: Ref.ObjectRef<String?>
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        callback.invoke(valueRef.element)
    }
}
