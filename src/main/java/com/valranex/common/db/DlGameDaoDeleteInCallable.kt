/*
 * Starts a Room string builder with the dl_game delete-by-game_id-list SQL prefix, then call()
 * throws NullPointerException instead of returning.
 */
package com.valranex.common.db

import androidx.room.util.StringUtil
import java.util.concurrent.Callable

internal class DlGameDaoDeleteInCallable : Callable<Any?> {
    override fun call(): Any {
        val _stringBuilder: StringBuilder = StringUtil.newStringBuilder()
        _stringBuilder.append("DELETE FROM dl_game WHERE game_id IN (")
        throw NullPointerException()
    }

}
