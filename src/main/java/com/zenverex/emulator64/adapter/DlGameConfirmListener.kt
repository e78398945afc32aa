/*
 * Serves as the confirm callback of the delete dialog: when invoked, it launches a coroutine that
 * calls deleteItem on the adapter for this game, with true as the second argument.
 */
package com.zenverex.emulator64.adapter

import android.content.DialogInterface
import com.valranex.common.db.table.DlGame
import com.valranex.common.utils.coroutine.Coroutine

class DlGameConfirmListener(val adapter: DlGamePagingAdapter, val game: DlGame): Function1<DialogInterface, Unit> {
    override fun invoke(p1: DialogInterface): Unit {
        Coroutine.launch { adapter.deleteItem(game, true) }
    }
}
