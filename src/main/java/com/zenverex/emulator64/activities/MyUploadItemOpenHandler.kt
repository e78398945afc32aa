/*
 * Opens the details sheet for an uploaded game only when its gamestatus is 2; any other status
 * ignores the tap.
 */
package com.zenverex.emulator64.activities

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.valranex.common.entities.UpGame
import com.zenverex.emulator64.fragment.GameDetailsFragment

class MyUploadItemOpenHandler : (UpGame) -> Unit {
    override fun invoke(upgame: UpGame) {
        if (upgame.gamestatus == 2) {
            // The cast assumes the top activity is a FragmentActivity; any other type throws
            // ClassCastException.
            val topFragmentActivity = ActivityUtils.getTopActivity() as FragmentActivity
            val supportFragmentManager = topFragmentActivity.supportFragmentManager
            GameDetailsFragment.show(
                supportFragmentManager,
                upgame.gameId
            )
        }
    }
}
