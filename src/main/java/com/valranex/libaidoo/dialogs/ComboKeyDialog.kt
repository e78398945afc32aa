/*
 * Builds a combo-key picker. A grid holds the key codes passed in, and a horizontal strip holds
 * the keys chosen from it, at most four. A tap in the grid appends a KeySprite.Key to selectedKeys
 * and submits that list to the strip's adapter. The strip's cross buttons go to
 * ComboKeyItemRemover. Cancel and confirm go to ComboKeyClickListener with 0 and 1. The window
 * width depends on orientation and is set again in onStart.
 */
package com.valranex.libaidoo.dialogs

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.combokey.ComboKeyClickListener
import app.combokey.ComboKeyItemRemover
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.valranex.common.extension.onClick
import com.valranex.libaidoo.R
import com.valranex.libaidoo.adapters.ComboKeyAdapter1
import com.valranex.libaidoo.adapters.ComboKeyAdapter2
import com.valranex.libaidoo.databinding.DialogComboKeyBinding
import com.zenverex.libemucore.KeySprite

class ComboKeyDialog(
    context: Context, val comboIndex: Int, list: List<Int>, val listener: (Any?) -> Any?
) : BaseLorlaroDialog(context, 2132018424) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    val binding by lazy { DialogComboKeyBinding.inflate(LayoutInflater.from(context)) }
    val adapter1 by lazy { ComboKeyAdapter1(comboIndex) }
    val adapter2 by lazy { ComboKeyAdapter2(comboIndex) }
    /**
     * Holds the chosen keys in tap order. The same list instance is resubmitted to adapter1 on
     * every add, and its size enforces the limit of four.
     */
    val selectedKeys = ArrayList<KeySprite.Key>()

    init {
        // The first access to the lazy binding inflates the layout here, before the views are
        // configured below.
        setContentView(binding.root)

        binding.recycleView1.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = adapter1
            itemAnimator = null
            setHasFixedSize(true)
        }
        binding.recycleView2.apply {
            // Six columns when ScreenUtils.isLandscape() is true, otherwise four; the same check picks the
            // window width below.
            val spanCount = if (ScreenUtils.isLandscape()) {
                6
            } else {
                4
            }
            layoutManager = GridLayoutManager(context, spanCount)
            adapter = adapter2
            itemAnimator = null
            setHasFixedSize(true)
        }

        adapter1.addOnItemChildClickListener(R.id.cross, ComboKeyItemRemover(this))

        adapter2.setOnDebouncedItemClick(100) { _, _, position ->
            //max 4
            if (selectedKeys.size >= 4) {
                ToastUtils.showShort(R.string.cannot_add_keys)
                return@setOnDebouncedItemClick
            }
            // A null item ends the handler with no change.
            val code = adapter2.getItem(position) ?: return@setOnDebouncedItemClick
            // The grid's Int code becomes the Key's Long code, and the other two fields are zero.
            // Nothing stops the same code from being added twice.
            selectedKeys.add(KeySprite.Key(code.toLong(), 0, 0))
            adapter1.submitList(selectedKeys)
        }
        adapter2.submitList(list)

        binding.btnCancel.onClick(ComboKeyClickListener(this, 0))
        binding.btnConfirm.onClick(ComboKeyClickListener(this, 1))
    }

    // show() calls this after BaseLorlaroDialog has set the full width, so these widths are kept.
    override fun onStart() {
        super.onStart()
        val margin = SizeUtils.dp2px(12f)

        // Landscape uses a fixed 500dp width. Portrait uses the screen width minus 12dp on each
        // side: a 1080px screen at density 3 gives 1080 − 72 = 1008px.
        if (ScreenUtils.isLandscape()) {
            window?.run {
                attributes?.width = SizeUtils.dp2px(500f)
            }
        } else {
            window?.run {
                attributes?.width = ScreenUtils.getScreenWidth() - margin * 2
            }
        }
    }
}
