/*
 * Turns a tapped start-menu grid item into one of two launch calls, using the game, core and core
 * path captured when the callback was built.
 */
package com.zenverex.emulator64.channel

import com.blankj.utilcode.util.StringUtils
import com.valranex.common.db.table.DlGame
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.ArchiveOperateActivity
import com.zenverex.emulator64.adapter.GridItemAdapter

/**
 * Choice in the start menu that ChannelApp.onChoiceCoreEnd shows: item 1 starts the game with the
 * chosen core, item 2 opens its archives to start from one.
 */
class ChoiceCoreCallback(
    private val app: ChannelApp,
    private val game: DlGame,
    private val core: String,
    private val corePath: String,
) : (Any) -> Unit {
    /**
     * Casts the item to GridItemAdapter.Item, so any other type throws; ids other than 1 and 2 do
     * nothing, and both branches throw if game.emuId is null.
     */
    override fun invoke(item: Any) {
        when ((item as GridItemAdapter.Item).id) {
            1 -> XJUtils2.startGameInternal(game.emuId!!, 0, game.gameId, core, corePath)
            2 -> ArchiveOperateActivity.start(game.gameId, core, StringUtils.getString(R.string.game_start_with_archive), game.emuId!!, true)
        }
    }
}
