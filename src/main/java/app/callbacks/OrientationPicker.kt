/*
 * Menu callback that maps a chosen label to an orientation value, stores it in the emulator
 * setting and saves that config. It then closes the menu with the value as int1 for the item's
 * command.
 */
package app.callbacks

import com.valranex.common.entities.EmuSetting
import com.valranex.common.utils.ConfigMerger
import com.valranex.libaidoo.base.BaseMenuActivity
import com.valranex.libaidoo.entries.GameMenuItem

class OrientationPicker(
    val labels: List<String>,
    val values: ArrayList<Number>,
    val setting: EmuSetting,
    val activity: BaseMenuActivity,
    val item: GameMenuItem
) : Function2<String, Int, Any?> {

    override fun invoke(label: String, @Suppress("UNUSED_PARAMETER") index: Int): Any? {
        // The value is found by the label's position, not the index argument, so labels and values
        // must be parallel lists. A missing label gives indexOf -1, which throws
        // IndexOutOfBoundsException.
        val orientation = values[labels.indexOf(label)].toInt()
        setting.screenOrientation = orientation
        // The config is saved before finishing, so the new orientation persists after the activity
        // closes.
        ConfigMerger.saveConfig("emu", setting)
        activity.viewModel.finishWithResult(
            activity,
            cmd = item.cmd,
            int1 = orientation
        )
        activity.finish()
        return Unit
    }
}
