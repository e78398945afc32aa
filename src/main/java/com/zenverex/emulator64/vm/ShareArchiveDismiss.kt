package com.zenverex.emulator64.vm

import com.valranex.common.utils.XJUtils2
import kotlinx.coroutines.CoroutineScope

/**
 * Closes the dialog shown while an archive is shared.
 */
internal fun CoroutineScope.dismissShareArchiveDialog() {
    // No coroutine state is used here; the receiver only scopes where this may be called.
    XJUtils2.dismissActivityDialog()
}
