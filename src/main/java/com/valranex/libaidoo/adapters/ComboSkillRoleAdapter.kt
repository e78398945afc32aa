/*
 * Shows role cards in which one position is highlighted. selectPosition moves the highlight and
 * refreshes only the previous and the new rows. onBindViewHolder compares each row with
 * selectedPosition to choose the theme or gray tint and the selected state. The first role is
 * highlighted before any selection is made.
 */
package com.valranex.libaidoo.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.GameRoleListResp
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.setRoundCorner
import com.valranex.common.utils.toImageUrl
import com.valranex.libaidoo.R
import com.valranex.libaidoo.databinding.ItemComboSkillRoleBinding

class ComboSkillRoleAdapter () : BaseQuickAdapter<GameRoleListResp, ComboSkillRoleAdapter.VH>() {
    /**
     * Assigning this directly refreshes no rows, whereas selectPosition notifies both affected
     * rows.
     */
    var selectedPosition = 0

    /** Highlights the role at position; false when it was already the selected one. */
    fun selectPosition(position: Int): Boolean {
        if (selectedPosition == position) return false
        val old = selectedPosition
        selectedPosition = position
        // Both rows are rebound, so the old one loses its highlight and the new one gains it. For
        // example, moving from 0 to 3 refreshes rows 0 and 3.
        notifyItemChanged(old)
        notifyItemChanged(position)
        return true
    }

    /**
     * This is computed once, on first use, as 160dp in pixels.
     */
    private val iconSize: Int by lazy {
        SizeUtils.dp2px(160f)
    }

    class VH(val binding: ItemComboSkillRoleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_combo_skill_role, parent, false)
        return VH(ItemComboSkillRoleBinding.bind(itemView))
    }

    override fun onBindViewHolder(holder: VH, i: Int, o: GameRoleListResp?) {
        if (o == null) return
        val h = holder
        val binding = h.binding
        val context = binding.root.context

        // 设置背景色
        val bgColor = if (selectedPosition == i) {
            ContextCompat.getColor(context, R.color.theme)
        } else {
            ContextCompat.getColor(context, R.color.common_gray)
        }
        binding.root.backgroundTintList = ColorStateList.valueOf(bgColor)

        // 设置选中状态
        h.itemView.isSelected = selectedPosition == i

        // 图片加载
        binding.iconImage.loadImage(toImageUrl(o.image), R.mipmap.ico_keymap_default)

        // 文本
        binding.titleText.text = o.roleName

        // The lazily computed size is applied as the card's corner radius on every bind.
        setRoundCorner(iconSize, binding.root)
    }
}
