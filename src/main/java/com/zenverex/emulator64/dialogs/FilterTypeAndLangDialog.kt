package com.zenverex.emulator64.dialogs

import com.valranex.common.extension.setDebouncedClickListener
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.FilterTypeAndLangAdapter
import com.zenverex.emulator64.databinding.DialogFilterGameTypeBinding

/**
 * Side dialog listing filter options; onConfirm receives selected types, languages and last-type
 * choices, or three empty lists on reset.
 */
class FilterTypeAndLangDialog(
    context: Context,
    private val items: List<Any>,
    private val initialTypes: List<Any> = arrayListOf(),
    private val initialLangs: List<Any> = arrayListOf(),
    private val onConfirm: (types: List<Any>, langs: List<Any>, lastTypes: List<Any>) -> Unit,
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
     * Built once on first access. Positions 0 and 1 are the two fixed order entries; the rest
     * follow the order of items, and elements of any other class are dropped.
     */
    private val filterItems by lazy {
        val localItems = mutableListOf<FilterItem>()

        // 0: Recently Played
        localItems += FilterItem(
            context.getString(R.string.order_filter_recently_played),
            defaultValue.toString(),
            0
        )

        // 1: Last Added
        localItems += FilterItem(
            context.getString(R.string.order_filter_last_added),
            defaultValue.toString(),
            1
        )

        // Type codes used here are 2 for Type, 4 for Language and 5 for HouseEntry; markSelected
        // matches against 2, 4 and 8, so entries only match where these codes agree.
        items.forEach {
            when (it) {
                is com.valranex.common.db.table.dl.Type -> {
                    localItems += FilterItem(it.name, it.id, 2)
                }

                is com.valranex.common.db.table.dl.Language -> {
                    localItems += FilterItem(it.name, it.id, 4)
                }

                is com.valranex.common.db.table.dl.HouseEntry -> {
                    localItems += FilterItem(it.name, it.id, 5)
                }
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
            onConfirm.invoke(arrayListOf(), arrayListOf(), arrayListOf())
            this.dismiss()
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

        // Selections are copied into new lists, so the callback never holds the adapter's own
        // lists.
        binding.flComfirm.setDebouncedClickListener {
            val types = mutableListOf<Any>()
            val langs = mutableListOf<Any>()
            val lastTypes = mutableListOf<Any>()

            adapter.selectedTypeList.forEach {
                types += it
            }

            adapter.selectedLanList.forEach {
                langs += it
            }

            adapter.lastSelectedList.forEach {
                lastTypes += it
            }

            onConfirm.invoke(types, langs, lastTypes)
            this.dismiss()
        }
    }

    fun getItems(): MutableList<FilterItem> {
        return filterItems
    }

    /**
     * Each id is matched by both type code and id; a null id only matches items whose id is null,
     * and only the first match per pair is marked.
     */
    fun markSelected(order: String?, type: String?, lan: String?) {
        listOf(
            Pair(order, 2),
            Pair(type, 4),
            Pair(lan, 8)
        ).forEach { (id, type) ->
            filterItems.find { item -> item.type == type && item.id == id }?.selected = true
        }
    }
}
