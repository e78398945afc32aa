/*
 * Shows the in-game menu as fixed-size tiles in a flex layout, one inflated per item from
 * buildMenuItems, and passes each tap to handleMenuItem. Item 14 is hidden when slotCount is at
 * most 1 or the game runs on DOS, and item 16 is always hidden. A selected item opens
 * ComboSkillActivity through launcher, with the game as an extra.
 */
package com.valranex.libaidoo.activities

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ViewUtils
import com.valranex.common.Emu
import com.valranex.libaidoo.R
import com.valranex.libaidoo.base.BaseMenuActivity
import com.valranex.libaidoo.databinding.ActivityGameMenuBinding
import com.valranex.libaidoo.databinding.ItemGameMenuBinding
import com.valranex.libaidoo.entries.GameMenuItem

class GameMenuActivity : BaseMenuActivity<ActivityGameMenuBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onMenuItemSelected(item: GameMenuItem) {
        launcher.launch(Intent(this@GameMenuActivity, ComboSkillActivity::class.java).putExtra("game", game))
    }

    override fun initView() {
        super.initView()
        // The when yields true for items to hide, and .not() turns that into the filter's keep
        // condition.
        val menuItems = buildMenuItems().filter {
            when {
                it.id == 14 -> {
                    slotCount <= 1
                            || game.emuId == Emu.DOS.id
                }
                it.id == 16 -> {
                    true
                }
                else -> false
            }.not()
        }
        menuItems.forEachIndexed { index, gameMenuItem ->
            ViewUtils.layoutId2View(R.layout.item_game_menu).let { view: View ->
                ItemGameMenuBinding.bind(view).let { binding ->
                    binding.statusText.text = getString(gameMenuItem.titleResId)
                    binding.titleText.setBackgroundResource(gameMenuItem.icoResId)
                    // A status of 1 shows a red badge, any other non-zero status a green one, and
                    // 0 hides the badge.
                    binding.detailText.visibility = if (gameMenuItem.status != 0) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    if (gameMenuItem.status != 0) {
                        binding.detailText.setBackgroundResource(if (gameMenuItem.status == 1) R.drawable.bg_round_red else R.drawable.bg_round_forestgreen)
                    }
                    // Each tile is 68 dp square, converted to pixels.
                    val size = SizeUtils.dp2px(68f)
                    this@GameMenuActivity.binding.flexLayout.addView(
                        binding.root,
                        ViewGroup.LayoutParams(
                            size,
                            size
                        )
                    )
                    // Repeat taps on the same tile within 2000 ms are ignored; index picks that
                    // tile's own item.
                    ClickUtils.applySingleDebouncing(view, 2000L) {
                        handleMenuItem(menuItems[index])
                    }
                }
            }
        }
    }

    override fun createBinding(): ActivityGameMenuBinding =
        ActivityGameMenuBinding.inflate(layoutInflater)
}
