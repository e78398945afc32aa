/*
 * Menu-click callback whose behaviour is fixed by kind at construction. Kinds 0 and 1 close the
 * menu through the view model with the item's command, and kind 0 also passes int2 = 0. Any other
 * kind opens the in-game cheats screen through the activity's launcher, passing the game id,
 * emulator core and command as extras.
 */
package app.callbacks

import android.content.Intent
import com.valranex.common.utils.ChannelUtils
import com.valranex.libaidoo.base.BaseMenuActivity
import com.valranex.libaidoo.entries.GameMenuItem
import com.zenverex.emulator64.activities.CheatsInGameActivity

class CheatLauncher(
    val activity: BaseMenuActivity,
    val item: GameMenuItem,
    val kind: Int
) : Function1<Int, Any?> {

    /**
     * The Int argument is ignored, so every call on one instance behaves the same.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") value: Int): Any? {
        when (kind) {
            0 -> {
                activity.viewModel.finishWithResult(
                    activity,
                    cmd = item.cmd,
                    int2 = 0
                )
            }
            1 -> {
                activity.viewModel.finishWithResult(
                    activity,
                    cmd = item.cmd
                )
            }
            else -> {
                ChannelUtils.getChannelApp()
                // The cheats screen gets the command as well as the game identity, so it can
                // report back for the same menu item.
                val intent =
                    Intent(
                        activity,
                        CheatsInGameActivity::class.java
                    ).putExtra("gameId", activity.game.gameId)
                        .putExtra("emuCore", activity.game.emuCore)
                        .putExtra("cmd", item.cmd)
                activity.activityLauncher.launch(intent)
            }
        }
        return Unit
    }
}
