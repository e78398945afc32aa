/*
 * Single-argument callback with two behaviours chosen by kind, each casting receiver and payload
 * to the types it expects. Kind 0 runs after a dialog is confirmed: it saves a sprite for the
 * current game under the payload string and shows a reset-done toast. Any other kind reports a
 * failed core download: it logs the reason, dismisses an optional message and shows a failure
 * toast.
 */
package app.callbacks

import android.content.DialogInterface
import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.base.IBase
import com.valranex.common.extension.logger
import com.valranex.libaidoo.base.BaseMenuActivity
import com.valranex.libaidoo.utils.CoreHelper
import com.zenverex.emulator64.R
import kotlinx.coroutines.CoroutineScope

class DialogAction(
    val kind: Int,
    val receiver: Any?,
    val payload: Any?
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNUSED_VARIABLE")
                val dialog = value as DialogInterface
                // These casts need kind 0 to be built with an activity receiver and a String
                // payload, as OptionHandler does.
                val activity = receiver as BaseMenuActivity
                CoreHelper.saveSprite(activity.game.gameId, payload as String, null)
                ToastUtils.showShort(R.string.action_input_reset_done)
                return Unit
            }
            else -> {
                val reason = value as String
                (receiver as CoroutineScope).logger().log(Log.WARN, "download core fail. $reason")
                // The payload may be null; then no message is dismissed, but the toast still
                // shows.
                val base = payload as IBase?
                base?.dismissMessage()
                ToastUtils.showShort(R.string.download_fail, reason)
                return Unit
            }
        }
    }
}
