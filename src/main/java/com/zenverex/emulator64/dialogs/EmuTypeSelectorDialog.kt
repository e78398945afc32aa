/*
 * Shows a bottom sheet listing emulator types from the channel app's groups and reports the tapped
 * one through onSelected. initView fills the list once. The inner adapter binds an icon and
 * display name per row, and on a tap it calls onSelected before dismissing the sheet. The callback
 * exists only as a constructor argument, which is why a recreated sheet closes itself; the
 * companion show() is the entry point that supplies it.
 */
package com.zenverex.emulator64.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.Emu
import com.zenverex.emulator64.adapter.iconRes
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.ChannelUtils
import com.zenverex.emulator64.base.BaseBottomSheetDialogFragment
import com.zenverex.emulator64.databinding.DialogEmuTypeSelectorBinding
import com.zenverex.emulator64.databinding.ItemEmuChooseBinding

class EmuTypeSelectorDialog(
    private val onSelected: (emu: Emu) -> Unit = {}
) : BaseBottomSheetDialogFragment<DialogEmuTypeSelectorBinding>() {
    // As an inner class it reaches onSelected and dismiss() of this sheet; it is created with the
    // fragment and attached to the list in initView.
    private val adapter = Adapter()

    // A sheet the system recreates (after a rotation or the process' death) has lost its callback,
    // so it closes; its opener opens a new one.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun createBinding(): ViewBinding {
        return DialogEmuTypeSelectorBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.typeList.layoutManager = LinearLayoutManager(context)
        binding.typeList.adapter = adapter

        // Every group of the channel app is flattened into one list, with APK excluded and entries
        // ordered by declaration. sortedBy is stable, so ties keep their group order.
        val data = ChannelUtils.channelApp.emuGroups().map {
            it.toList()
        }.flatten().filter {
            // Emu.APK is dropped even if a group lists it. An entry found in two groups stays
            // twice, since nothing removes repeats.
            it != Emu.APK
        }.sortedBy {
            it.ordinal
        }
        adapter.submitList(data)
    }

    inner class Adapter: BaseQuickAdapter<Emu, Adapter.VH>() {
        inner class VH(val binding: ItemEmuChooseBinding): RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(
                ItemEmuChooseBinding.inflate(LayoutInflater.from(context), parent, false)
            )
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: Emu?) {
            // A null item binds nothing, leaving the row's views and click listener as an earlier
            // bind set them.
            if (item == null) return

            val binding = holder.binding
            // The listener is replaced on every bind, so a recycled row reports the item it
            // currently shows.
            binding.ll.setDebouncedClickListener {
                onSelected(item)
                dismiss()
            }

            binding.ivIcon.setImageResource(item.iconRes)
            binding.tvName.text = item.displayName()
        }
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            onSelected: (emu: Emu) -> Unit
        ) {
            // No tag is passed, so each call adds a new sheet.
            EmuTypeSelectorDialog(onSelected).show(fragmentManager, null)
        }
    }
}
