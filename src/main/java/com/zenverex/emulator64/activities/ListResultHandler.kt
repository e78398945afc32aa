/*
 * Serves as a list callback whose untyped fields are read according to kind. Kind 0 sets the
 * DlButton owner to state 4 and hands the list and a CoreInfoUI to CoresActivity.onCoreDownloaded.
 * Any other kind ignores the list.
 */
package com.zenverex.emulator64.activities

import android.util.Log
import android.view.KeyEvent
import com.valranex.common.extension.logger
import com.valranex.common.utils.DlInfo
import com.zenverex.emulator64.entities.CoreInfoUI
import com.zenverex.emulator64.view.DlButton

/** Receives the file list once a download has finished. */
class ListResultHandler(
    private val owner: KeyEvent.Callback,
    private val primary: Any?,
    private val secondary: Any?,
    private val kind: Int
) : (List<*>) -> Unit {

    override fun invoke(list: List<*>) {
        when (kind) {
            0 -> {
                (owner as DlButton).setState(4)
                (primary as CoresActivity).onCoreDownloaded(list, secondary as CoreInfoUI)
            }
            else -> {
                // Logs the DlInfo name through the SelectStageActivity owner, then runs secondary
                // as a no-argument function.
                logger(owner as SelectStageActivity).log(Log.INFO, "download success. " + (primary as DlInfo).name)
                (secondary as Function0<*>).invoke()
            }
        }
    }
}
