/*
 * One object serves two roles. As a function, it replaces the list shown by activity.adapter
 * through submitList; as a toolbar listener, it returns false, so no item click is consumed.
 */
package com.zenverex.emulator64.activities

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.valranex.common.entities.IGameInfo

/**
 * Receives the games of the current downloads for the list of [DownloadsActivity]; as the
 * toolbar's menu listener it handles nothing, the screen inflates no menu.
 */
class DownloadsActivityListener(
    private val activity: DownloadsActivity
) : Toolbar.OnMenuItemClickListener, (List<IGameInfo>) -> Unit {

    override fun invoke(games: List<IGameInfo>) {
        activity.adapter.submitList(games)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean = false
}
