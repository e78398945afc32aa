package com.zenverex.emulator64.vm

import com.valranex.common.extension.logger
import com.valranex.common.utils.XJUtils2
import kotlinx.coroutines.CoroutineScope

/**
 * Error path of sharing an archive: logs the error, then passes it to XJUtils2.handleHttpError.
 */
internal fun CoroutineScope.handleShareArchiveError(e: Throwable) {
    logger().e("share archive", e)
    // A null second argument is passed, so no extra handling beyond what handleHttpError does by
    // default.
    XJUtils2.handleHttpError(e, null)
}
