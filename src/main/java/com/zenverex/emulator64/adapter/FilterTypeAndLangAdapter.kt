/*
 * Lists the options of a filter dialog, one row per FilterItem, with each item's own type choosing
 * the row layout. getItemViewType returns that type. onCreateViewHolder turns type 1 into a text
 * row and any other type into an option row. onBindViewHolder then hands the item to the holder's
 * bind. Option rows show the item's name, carry its id as the view tag, reflect its selected flag,
 * and send clicks to an ItemClickListener that also holds this adapter.
 */
package com.zenverex.emulator64.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenverex.emulator64.databinding.ItemGameFilterOptionsBinding
import com.zenverex.emulator64.databinding.ItemTextBinding
import com.zenverex.emulator64.dialogs.FilterTypeAndLangDialog

class FilterTypeAndLangAdapter (
    val items: List<FilterTypeAndLangDialog.FilterItem>
) : RecyclerView.Adapter<FilterTypeAndLangAdapter.ViewHolder>() {

    /**
     * The value returned here is matched against TYPE_TITLE in onCreateViewHolder, so item types
     * decide the layout directly.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * A common base lets onBindViewHolder call bind without knowing which of the two layouts the
     * holder uses.
     */
    abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: FilterTypeAndLangDialog.FilterItem)
    }

    class TitleViewHolder(
        private val binding: ItemTextBinding
    ) : ViewHolder(binding.root) {
        override fun bind(item: FilterTypeAndLangDialog.FilterItem) {
            binding.content.text = item.name
        }
    }

    /**
     * Declared inner so bind can pass the enclosing adapter to the click listener.
     */
    inner class ItemViewHolder(
        private val binding: ItemGameFilterOptionsBinding
    ) : ViewHolder(binding.root) {
        override fun bind(item: FilterTypeAndLangDialog.FilterItem) {
            with (binding) {
                option.text = item.name
                option.tag = item.id
                // Set on every bind, so a recycled row never keeps the selection state of an
                // earlier item.
                option.isSelected = item.selected

                // One choice per type (ItemClickListener type 3).
                option.setOnClickListener(ItemClickListener(3, item, this@FilterTypeAndLangAdapter))
            }
        }
    }

    companion object {
        // Title
        private const val TYPE_TITLE = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Only type 1 gets the text layout; every other value, including unexpected ones,
            // falls to the option layout.
            TYPE_TITLE -> {
                val binding = ItemTextBinding.inflate(inflater)
                TitleViewHolder(binding)
            }
            else -> {
                val binding = ItemGameFilterOptionsBinding.inflate(inflater)
                ItemViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }
}
