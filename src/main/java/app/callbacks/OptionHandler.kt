/*
 * Option-list callback built by one of two constructors that fix kind and what extra holds. Kind 0
 * turns the chosen option into a speed, logs it, returns it as float1 for the item's command and
 * finishes the activity. Kind 1 handles input options: a label containing the prefix asks for
 * reset confirmation, wiring DialogAction kind 0 to run on confirm. Any other label opens the
 * combo-key screen for that index.
 */
package app.callbacks

import android.content.Intent
import android.util.Log
import com.valranex.common.extension.logger
import com.valranex.common.utils.ChannelUtils
import com.valranex.libaidoo.activities.ComboKeyActivity
import com.valranex.libaidoo.base.BaseMenuActivity
import com.valranex.libaidoo.entries.GameMenuItem
import com.zenverex.emulator64.R

class OptionHandler : Function2<String, Int, Any?> {
    /**
     * The value is 0 when extra holds a GameMenuItem and 1 when it holds a String prefix, and
     * invoke casts extra on that basis.
     */
    val kind: Int
    val options: List<Any?>
    val activity: BaseMenuActivity
    val extra: Any

    constructor(options: List<Any?>, activity: BaseMenuActivity, item: GameMenuItem) {
        kind = 0
        this.options = options
        this.activity = activity
        this.extra = item
    }

    constructor(options: List<Any?>, prefix: String, activity: BaseMenuActivity) {
        kind = 1
        this.options = options
        this.extra = prefix
        this.activity = activity
    }

    override fun invoke(label: String, index: Int): Any? {
        if (kind != 0) {
            // The text saved or shown as the title comes from options[index], not from the label
            // passed in.
            val checkedLabel = options[index] as String
            if (label.contains(extra as String)) {
                val message = ("[" + label + "] " +
                        activity.getString(R.string.action_input_reset_confirm)).let {
                    activity.getString(R.string.action_input_reset, it)
                }
                // On confirm, DialogAction saves the sprite under checkedLabel for the current
                // game.
                ChannelUtils.getChannelView().confirmDialog(message, DialogAction(0, activity, checkedLabel))
            } else {
                val intent = Intent(activity, ComboKeyActivity::class.java)
                intent.putExtra("param", index)
                intent.putExtra("title", checkedLabel)
                activity.activityLauncher.launch(intent)
            }
            return Unit
        }

        // The stored option is divided by ten, so 15 gives a speed of 1.5. Any Number type works
        // because it is converted to Float first.
        val speed = (options[index] as Number).toFloat() / 10f
        activity.logger().log(Log.INFO, "new speed: $speed")
        val item = extra as GameMenuItem
        activity.viewModel.finishWithResult(
            activity,
            cmd = item.cmd,
            float1 = speed
        )
        activity.finish()
        return Unit
    }
}
