/*
 * Dispatches a home-list click by item type: emulator tiles open emulator screens, classification
 * headers open a filtered list, and games open the details fragment. Any other item type does
 * nothing.
 */
package com.zenverex.emulator64.fragment

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.valranex.common.Emu
import com.valranex.common.entities.IGameInfo
import com.zenverex.emulator64.activities.EmulatorsActivity
import com.zenverex.emulator64.activities.FilterByEmuTypeActivity
import com.zenverex.emulator64.activities.FilterByParamActivity
import com.zenverex.emulator64.extension.startActivity

class HomeItemClickHandler(val fragment: HomeFragment) : Function1<Any, Unit> {

    override fun invoke(any: Any) {
        when (any) {
            is Emu -> {
                // Emu.MORE opens the full emulator list; every other Emu opens the list filtered
                // by that emulator type.
                if (any == Emu.MORE) {
                    startActivity(EmulatorsActivity::class.java, null)
                } else {
                    FilterByEmuTypeActivity.start(any)
                }
            }
            is Pair<*, *> -> {
                // A header whose params is null does nothing; both parts are cast to String, so
                // any other type throws ClassCastException.
                any.second?.let {
                    val title = any.first as String
                    val param = it as String
                    // The intent is started from the current top activity.
                    val activity = ActivityUtils.getTopActivity()
                    val intent = Intent(activity, FilterByParamActivity::class.java)
                    intent.putExtra("title", title)
                    intent.putExtra("param", param)
                    activity.startActivity(intent)
                }
            }
            is IGameInfo -> {
                GameDetailsFragment.show(fragment.childFragmentManager, any.gameId)
            }
        }
    }
}
