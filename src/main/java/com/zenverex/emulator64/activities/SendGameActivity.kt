/*
 * Lets the user choose downloaded games and then shows a screen to send them. On start it queries
 * the download table inside a coroutine. If that returns nothing, the activity finishes with a
 * toast and no fragment is added. Otherwise it shows the choice fragment. The fragment's callback
 * swaps in SendFileFragment with the chosen games.
 */
package com.zenverex.emulator64.activities

import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.DlGame
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityFragmentBinding
import com.zenverex.emulator64.fragment.ChoiceGameFragment
import com.zenverex.emulator64.fragment.SendFileFragment
import kotlinx.coroutines.launch

class SendGameActivity: BaseActivity<ActivityFragmentBinding>() {

    /**
     * One lazy instance is used both when adding and when replacing, so the replace finds the
     * fragment that is on screen.
     */
    private val choiceGameFragment by lazy { ChoiceGameFragment(::onGamesChosen) }

    override fun createViewBinding(): ActivityFragmentBinding = ActivityFragmentBinding.inflate(layoutInflater)

    override fun initView() {
        showFragment()
    }

    private fun showFragment() {
        lifecycleScope.launch {
            // Nothing to send when there are no downloaded games
            if (getDatabase().dlGameDao().getById(-1).isEmpty()) {
                finish()
                ToastUtils.showShort(R.string.select_game_first)
                // Returning here keeps the choice fragment from being added to a finishing
                // activity.
                return@launch
            }
            FragmentUtils.add(supportFragmentManager, choiceGameFragment, binding.fragmentContainer.id)
        }
    }

    private fun onGamesChosen(games: Set<DlGame>) {
        // The set is turned into a list in its iteration order.
        val fragment = SendFileFragment(games.toList())
        FragmentUtils.replace(choiceGameFragment, fragment)
    }

}
