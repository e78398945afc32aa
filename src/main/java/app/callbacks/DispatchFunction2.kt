/*
 * Two-argument callback switched on kind. Kinds 0 and 1 treat the arguments as a label and a
 * chosen Int, close the menu with that value for the item's command and finish the activity. Any
 * other kind treats them as downloaded and total byte counts and reports the progress percentage
 * three ways: a debug log, an optional message and the activity dialog's progress.
 */
package app.callbacks

import android.util.Log
import com.valranex.common.base.IBase
import com.valranex.common.extension.logger
import com.valranex.common.utils.XJUtils2
import com.valranex.libaidoo.base.BaseMenuActivity
import com.valranex.libaidoo.entries.GameMenuItem
import kotlinx.coroutines.CoroutineScope

class DispatchFunction2(
    val kind: Int,
    val receiver: Any?,
    val payload: Any?
) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0, 1 -> {
                @Suppress("UNUSED_VARIABLE")
                val label = first as String
                val value = second as Int
                val activity = receiver as BaseMenuActivity
                val item = payload as GameMenuItem
                // The value goes out as int1 before finish(), so the result is set before the
                // activity closes.
                activity.viewModel.finishWithResult(activity, cmd = item.cmd, int1 = value)
                activity.finish()
                return Unit
            }
            else -> {
                val downloaded = first as Long
                val total = second as Long
                // Multiplying before dividing keeps integer precision: 37 of 150 bytes gives 3700
                // / 150 = 24, where 37 / 150 * 100 would give 0.
                val percent = downloaded * 100 / total
                (receiver as CoroutineScope).logger().log(Log.DEBUG, "download core file. ${percent}%")
                val base = payload as IBase?
                base?.showMessageWithDefault("${percent.toInt()}%")
                XJUtils2.setActivityDialogProgress(percent.toInt())
                return Unit
            }
        }
    }
}
