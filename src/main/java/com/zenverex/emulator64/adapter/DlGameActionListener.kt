/*
 * Handles a click on a downloaded-game row: type 0 launches a coroutine that toggles the game's
 * download through the row's holder, and any other type opens the upload screen with the game's id
 * passed under the "gameId" key.
 */
package com.zenverex.emulator64.adapter

import android.os.Bundle
import android.view.View
import com.valranex.common.db.table.DlGame
import com.valranex.common.utils.coroutine.Coroutine
import com.zenverex.emulator64.activities.ToUploadActivity
import com.zenverex.emulator64.extension.startActivity

//0：在协程中处理下载项，其它：跳转上传页面
class DlGameActionListener(val holder: DlGamePagingAdapter.DlGameHolder, val game: DlGame, val type: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(type){
            0 -> {
                Coroutine.launch {
                    holder.toggleDownload(game)
                }
            }


            else -> startActivity(ToUploadActivity::class.java, Bundle().apply {
                putString("gameId", game.gameId)
            })

        }
    }

}
