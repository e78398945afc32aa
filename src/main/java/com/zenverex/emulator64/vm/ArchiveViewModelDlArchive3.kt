/*
 * Ends an archive download attempt by logging and dismissing the activity dialog, without touching
 * any archive state.
 */
package com.zenverex.emulator64.vm

import android.util.Log
import com.valranex.common.extension.logger
import com.valranex.common.utils.XJUtils2
import kotlinx.coroutines.CoroutineScope

class ArchiveViewModelDlArchive3(
    private val scope: CoroutineScope
) {
    suspend operator fun invoke() {
        scope.logger().log(Log.INFO, "dl archive finally")
        XJUtils2.dismissActivityDialog()
    }
}
