/*
 * Lets the user build a key combo for the running game: keyControl lists the keys chosen so far
 * and controlComboKey offers the keys that can be added. The game, both adapters and the chosen
 * keys are created lazily, so the running game must be a DlGame with a non-null emuId before they
 * are touched. initView sets up layouts and click handlers, and afterInitView then fills the
 * candidate grid and the chosen list. Taps on either list edit the one mutable inputKeys list and
 * resubmit it, while clear and save go to ComboKeyMenuItemListener.
 */
package com.valranex.libaidoo.activities

import android.content.Intent
import android.view.KeyEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.valranex.common.Emu
import com.valranex.common.GamepadMapping
import com.valranex.common.db.table.DlGame
import com.valranex.common.decoration.GridSpacingItemDecoration
import com.valranex.common.entities.IGameInfo
import com.valranex.common.extension.logger
import com.valranex.common.utils.XJUtils2
import com.valranex.libaidoo.R
import com.valranex.libaidoo.adapters.ComboKeyAdapter1
import com.valranex.libaidoo.adapters.ComboKeyAdapter2
import com.valranex.libaidoo.base.BaseLorlaroActivity
import com.valranex.libaidoo.databinding.ActivityComboKeyBinding
import com.valranex.libaidoo.dialogs.ComboKeyDialog
import com.valranex.libaidoo.utils.CoreHelper
import com.zenverex.libemucore.KeySprite

class ComboKeyActivity : BaseLorlaroActivity<ActivityComboKeyBinding>() {

    /**
     * Menu items are taken by position, so the toolbar menu needs at least three items in this
     * order.
     */
    val backMenuItemLazy = lazy { binding.toolbar.menu.getItem(0) }

    val saveMenuItemLazy = lazy { binding.toolbar.menu.getItem(1) }

    val clearMenuItemLazy = lazy { binding.toolbar.menu.getItem(2) }


    val titleLazy = lazy { intent.getStringExtra("title").orEmpty() }

    val emuLazy = lazy { intent.getIntExtra("param", 0) }

    /**
     * The cast throws if no game is running or the game is not a DlGame.
     */
    val gameLazy = lazy { XJUtils2.getRunningGame() as DlGame }

    val keyAdapterLazy = lazy { ComboKeyAdapter1(game.emuId!!) }

    val comboAdapterLazy = lazy { ComboKeyAdapter2(game.emuId!!) }

    val inputKeysLazy = lazy {
        // Starts from a mutable copy of the sprite's original keys for this game and title, or an
        // empty list when any step yields null.
        CoreHelper.getSprite(game.gameId, titleText)?.original?.keys?.toMutableList() ?: ArrayList<KeySprite.Key>()
    }

    override fun initView() {
        binding.title.text = titleText
        // ScreenUtils.isLandscape() chooses between a horizontal single row and a 4-column grid. The grid
        // spacing decoration is added only in the grid branch.
        binding.keyControl.layoutManager = if (ScreenUtils.isLandscape()) {
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        } else {
            binding.keyControl.addItemDecoration(
                GridSpacingItemDecoration(
                    4,
                    SizeUtils.dp2px(8f)
                )
            )
            GridLayoutManager(this, 4)
        }
        binding.keyControl.adapter = keyAdapter
        binding.keyControl.itemAnimator = null
        binding.keyControl.setHasFixedSize(true)
        // Six columns in landscape, four in portrait.
        binding.controlComboKey.layoutManager = GridLayoutManager(
            this@ComboKeyActivity,
            if (ScreenUtils.isLandscape()) 6 else 4
        )
        binding.controlComboKey.adapter = comboAdapterLazy.value
        binding.controlComboKey.itemAnimator = null
        binding.controlComboKey.setHasFixedSize(true)

        logger.i("ComboKeyActivity. inputKeys = $inputKeys")

        // Tapping a chosen key's select child removes it from inputKeys by position and resubmits
        // the list.
        keyAdapter.addOnItemChildClickListener(R.id.select) { _, _, position ->
            inputKeys.removeAt(position)
            keyAdapter.submitList(inputKeys)
        }

        // Appends the tapped key to the combo; the empty slot (0) opens the dialog that packs
        // several keys into one step. The 100 ms argument throttles repeated taps.
        comboAdapterLazy.value.setOnDebouncedItemClick(100L) { adapter, _, position ->
            val code = adapter.getItem(position)
            if (code == 0) {
                // The dialog receives every candidate key except the empty slot.
                val ids = adapter.items.filterNot { it == 0 }
                ComboKeyDialog(this, game.emuId!!, ids, ComboKeyCallback(this, 0)).show()
            } else if (code != null) {
                // A plain key is added with its code and 0 for both other arguments.
                inputKeys.add(KeySprite.Key(code.toLong(), 0, 0))
                keyAdapter.submitList(inputKeys)
            }
        }
        backMenuItemLazy.value.setOnMenuItemClickListener {
            finish()
            true
        }
        // The second argument tells the two listeners apart, one for clear and one for save.
        clearMenuItemLazy.value.setOnMenuItemClickListener(ComboKeyMenuItemListener(this, 0))
        saveMenuItemLazy.value.setOnMenuItemClickListener(ComboKeyMenuItemListener(this, 2))
    }

    override fun createBinding(): ActivityComboKeyBinding =
        ActivityComboKeyBinding.inflate(layoutInflater)

    override fun afterInitView() {
        // Returns early, leaving both lists unfilled, when there is no running game, no emuId or
        // no Emu for that id.
        val info: IGameInfo = XJUtils2.getRunningGame() ?: return
        val emuId = info.emuId ?: return
        val emuName = Emu.fromId(emuId)?.emuName ?: return
        // Select and Start are not offered as combo keys.
        val unKeyNames = listOf(
            KeyEvent.KEYCODE_BUTTON_SELECT,
            KeyEvent.KEYCODE_BUTTON_START
        )
        // The !! throws if there is no GamepadMapping for the emulator.
        val mapping = GamepadMapping.forEmu(emuId)!!
        val keys = mapping.keySettings.filter {
            !unKeyNames.contains(
                it.keyCode
            )
        }.map { it.keyCode }
        logger.i("emuName = $emuName, keys = $keys")
        // Prepends 0 as the slot that opens ComboKeyDialog; e.g. keys [96, 97] become [0, 96, 97].
        comboAdapterLazy.value.submitList(listOf(0) + keys)
        keyAdapter.submitList(inputKeys)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * These delegate to the lazy values above, so each is created on first use in initView or
     * afterInitView.
     */
    val keyAdapter by keyAdapterLazy

    val game by gameLazy

    val inputKeys by inputKeysLazy

    val titleText by titleLazy
}
