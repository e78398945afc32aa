/*
 * Routes clicks on a downloaded-game row by type: 0 opens the game-details sheet, 1 asks the user
 * to confirm deletion and passes the confirm action to DlGameConfirmListener, and any other value
 * opens a share dialog with a download link built from the game id.
 */
package com.zenverex.emulator64.adapter

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.valranex.common.db.table.DlGame
import com.zenverex.emulator64.R
import com.zenverex.emulator64.dialogs.ShareGameDialog
import com.zenverex.emulator64.fragment.GameDetailsFragment
import com.zenverex.emulator64.utils.XJUtils

//类型，0：游戏详情，1：删除确认，其它：分享
class DlGameClickListener(val game: DlGame, val adapter: DlGamePagingAdapter, val type: Int): View.OnClickListener {

    /**
     * This shorter form always builds a share listener, because it passes type 2, which falls into
     * the else branch.
     */
    constructor(adapter: DlGamePagingAdapter, game: DlGame) : this(game, adapter, 2)

    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                // Details open only for games whose src is 0; for any other source the click does
                // nothing.
                if(game.src == 0){
                    GameDetailsFragment.show(adapter.activity.supportFragmentManager, game.gameId)
                }

            }

            1 -> {
                XJUtils.showConfirmDialog(StringUtils.getString(R.string.delete_game_hint, game.gameName), DlGameConfirmListener(adapter, game))
            }

            else -> {
                val url = "xjphone://route-host.example/downloadGame?gameId=${game.gameId}"
                ShareGameDialog(ActivityUtils.getTopActivity()!!, game.gameName, url).show()
            }

        }
    }
}
