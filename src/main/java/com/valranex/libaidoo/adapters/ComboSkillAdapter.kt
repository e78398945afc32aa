/*
 * Binds each GameKeysListResp to a rounded card that shows an icon loaded from the item's image
 * URL, with a default fallback, plus its title and description. The key label is hidden when the
 * key is null or empty.
 */
package com.valranex.libaidoo.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.GameKeysListResp
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.setRoundCorner
import com.valranex.common.utils.toImageUrl
import com.valranex.libaidoo.R
import com.valranex.libaidoo.databinding.ItemComboSkillBinding

class ComboSkillAdapter (

) : BaseQuickAdapter<GameKeysListResp, ComboSkillAdapter.VH>() {

    class VH(val binding: ItemComboSkillBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_combo_skill, parent, false)
        return VH(ItemComboSkillBinding.bind(itemView))
    }

    override fun onBindViewHolder(holder: VH, i: Int, o: GameKeysListResp?) {
        if (o == null) return
        val h = holder
        val binding = h.binding
        // The 12dp radius is converted to pixels and reapplied on every bind.
        setRoundCorner(SizeUtils.dp2px(12f), binding.root)

        // 图片加载
        binding.iconImage.loadImage(toImageUrl(o.image), R.mipmap.ico_keymap_default)

        // 标题与描述
        binding.titleText.text = o.title
        binding.descText.text = o.desc

        // key 显示控制
        binding.keyText.visibility = if (o.key.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.keyText.text = o.key
    }
}
