package com.zenverex.emulator64.dialogs

import com.valranex.common.extension.setDebouncedClickListener
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.valranex.common.entities.Classify
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.FilterTypeAndLangAdapter
import com.zenverex.emulator64.databinding.DialogFilterGameTypeBinding

/**
 * Side dialog listing filter options; onConfirm receives the ids chosen for types, languages and
 * last types (null for "all").
 */
class FilterTypeAndLangDialog(
    context: Context,
    private val items: List<Classify>?,
    val initialTypes: List<Classify>? = arrayListOf(),
    val initialLangs: List<Classify>? = arrayListOf(),
    val onConfirm: (type: String?, lang: String?, lastType: String?) -> Unit,
) : Dialog(context, R.style.full_screen_dialog_theme) {

    private val binding by lazy {
        DialogFilterGameTypeBinding.inflate(LayoutInflater.from(context))
    }

    data class FilterItem(
        val name: String,
        val id: String?,
        val type: Int,
        var selected: Boolean = false
    )

    companion object {
        const val defaultValue = 0
    }

    /**
     * Built once on first access. Each non-empty source adds a title row (type 1), an "all" entry
     * with a null id and its entries: 2 for items, 4 for languages, 8 for the last types.
     */
    private val filterItems by lazy {
        val localItems = mutableListOf<FilterItem>()
        listOf(
            Triple(items, R.string.dlc_type, 2),
            Triple(initialLangs, R.string.filter_language, 4),
            Triple(initialTypes, R.string.filter_emulator, 8)
        ).forEach { (source, title, type) ->
            if (!source.isNullOrEmpty()) {
                localItems += FilterItem(context.getString(title), null, 1)
                localItems += FilterItem(context.getString(R.string.item_view_types), null, type)
                source.forEach { localItems += FilterItem(it.name, it.id, type) }
            }
        }
        localItems
    }

    /**
     * The content view is set in the constructor, so binding is inflated before onCreate runs.
     */
    init {
        setContentView(binding.root)

        window?.setGravity(Gravity.END)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Width wraps content and height fills the screen, so with END gravity the dialog appears
        // as a right-hand panel.
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.tvReset.setDebouncedClickListener {
            // Back to the "all" entries; the choice is applied on confirm.
            filterItems.forEach { it.selected = it.id == null }
            binding.rvGameTypes.adapter?.notifyDataSetChanged()
        }

        // Three columns; only the type 1 entry takes a full row, so with positions 0 and 1 fixed,
        // the first row holds one cell and the second is full width.
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Check if the current item is of a type that should span the full width
                return if (filterItems[position].type == 1) {
                    3  // Span the full width if it's type 1
                } else {
                    1  // Span only 1 column if it's not type 1
                }
            }
        }

        binding.rvGameTypes.layoutManager = layoutManager
        val adapter = FilterTypeAndLangAdapter(filterItems)

        binding.rvGameTypes.adapter = adapter

        // The first selected item of each type (2, 4 and 8) is passed on; none gives null.
        binding.flComfirm.setDebouncedClickListener {
            onConfirm.invoke(
                filterItems.firstOrNull { it.type == 2 && it.selected }?.id,
                filterItems.firstOrNull { it.type == 4 && it.selected }?.id,
                filterItems.firstOrNull { it.type == 8 && it.selected }?.id
            )
            this.dismiss()
        }
    }

    fun getItems(): MutableList<FilterItem> {
        return filterItems
    }

    /**
     * Each id is matched by both type code and id; a null id only matches items whose id is null.
     * The other items of that type lose their mark.
     */
    fun markSelected(order: String?, type: String?, lan: String?) {
        listOf(
            Pair(order, 2),
            Pair(type, 4),
            Pair(lan, 8)
        ).forEach { (id, type) ->
            filterItems.filter { item -> item.type == type }.forEach { item -> item.selected = item.id == id }
        }
    }
}
