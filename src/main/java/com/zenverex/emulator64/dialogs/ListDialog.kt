/*
 * Defines a list dialog built on `BaseLorlaroDialog`, together with the item model and adapter
 * that render its rows. Each `ListItem` is bound onto the root view of `ItemDialogListBinding`,
 * which carries the text, enabled and selected states. The constructor is protected, so only
 * subclasses can create instances.
 */
package com.zenverex.emulator64.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.libaidoo.databinding.ItemDialogListBinding
import com.valranex.libaidoo.dialogs.BaseLorlaroDialog

class ListDialog protected constructor(context: Context) :
    BaseLorlaroDialog(context, 0) {

    /**
     * Model of an item in the list.
     */
    data class ListItem(
        val text: String? = null,
        val enable: Boolean = false,
        val selected: Boolean = false
    )

    /**
     * Text based adapter
     */
    class TextAdapter : BaseQuickAdapter<ListItem, TextAdapter.VH>() {

        class VH(val binding: ItemDialogListBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: ListItem?
        ) {
            if (item == null) return
            holder.binding.root.text = item.text
            /**
             * `enable` drives both enabled and focusable, so disabled rows cannot take focus.
             * Because `enable` defaults to false, an item built with only text shows as disabled.
             */
            holder.binding.root.isEnabled = item.enable
            holder.binding.root.isFocusable = item.enable
            holder.binding.root.isSelected = item.selected
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            // `attachToParent` is false because the RecyclerView attaches the view itself;
            // `parent` is passed only to supply layout params.
            return VH(
                ItemDialogListBinding.inflate(LayoutInflater.from(context), parent, false)
            )
        }
    }
}
