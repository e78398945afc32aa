/*
 * Holds a kind code with an untyped target and argument, so one Runnable class can be posted for a
 * state-view action and cast its inputs only when run.
 */
package runnable

import androidx.paging.LoadState
import com.github.nukc.stateview.StateView
import com.valranex.common.utils.XJUtils2

/**
 * UI-thread task of a paging list's state view. Kind 21 (the only kind posted): a refresh failed,
 * so the error is shown on the state view as the other request errors are.
 */
class StateRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Both casts are unchecked, so a kind 21 task with other types throws
            // ClassCastException; any other kind does nothing.
            21 -> XJUtils2.fireCommonHttpError((argument as LoadState.Error).error, target as StateView)
        }
    }
}
