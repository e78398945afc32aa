/*
 * Shows the in-game menu as a RecyclerView grid under AutoSize density scaling and passes each tap
 * to handleMenuItem. getResources reapplies the global density adaptation on every main-thread
 * call, so views measured on that thread use the adapted density. Items 11, 9, 20 and 19 are
 * always hidden, and item 14 is hidden when slotCount is at most 1 or the game runs on DOS. A
 * selected item opens ComboSkillActivity with the game.
 */
package com.valranex.libaidoo.activities

import android.content.Intent
import android.content.res.Resources
import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.valranex.common.Emu
import com.valranex.common.decoration.GridSpacingItemDecoration
import com.valranex.libaidoo.adapters.GameMenuAdapter2
import com.valranex.libaidoo.base.BaseMenuActivity
import com.valranex.libaidoo.databinding.ActivityGameMenuAutoSizeBinding
import com.valranex.libaidoo.entries.GameMenuItem
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.utils.AutoSizeUtils

class GameMenuAutoSizeActivity : BaseMenuActivity<ActivityGameMenuAutoSizeBinding>() {

    companion object {
        const val DEFAULT_ZERO = 0
    }

    val adapterLazy = lazy { GameMenuAdapter2() }

    override fun onMenuItemSelected(item: GameMenuItem) {
        launcher.launch(Intent(this@GameMenuAutoSizeActivity, ComboSkillActivity::class.java).putExtra("game", game))
    }

    override fun getResources(): Resources {
        // Density is adapted only on the main thread; other threads get the resources unchanged.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }

    override fun initView() {
        super.initView()

        // Converted with AutoSizeUtils so the 24 dp gap follows the adapted density.
        val dividerSpace = AutoSizeUtils.dp2px(this, 24f)
        // The column count is reused by the spacing decoration so the gaps match the grid.
        val spanCount = if (ScreenUtils.isLandscape()) 6 else 4
        val adapter = adapterLazy.value
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.itemAnimator = null
        // Reads the item from the adapter's own list, so the position refers to the filtered menu.
        adapter.setOnDebouncedItemClick { menuAdapter, _, position: Int ->
            handleMenuItem(menuAdapter.items[position])
        }
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(context, spanCount)
            addItemDecoration(GridSpacingItemDecoration(spanCount, dividerSpace))
        }
        // The when yields true for items to hide, and .not() makes it the keep condition.
        adapter.submitList(buildMenuItems().filter {
            when {
                it.id == 14 -> {
                    slotCount <= 1
                            || game.emuId == Emu.DOS.id
                }
                it.id == 11 || it.id == 9 || it.id == 20 || it.id == 19 -> {
                    true
                }
                else -> false
            }.not()
        })
    }

    override fun createBinding(): ActivityGameMenuAutoSizeBinding =
        ActivityGameMenuAutoSizeBinding.inflate(layoutInflater)
}
