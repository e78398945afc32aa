/*
 * Lists the gamepad mappings of the emulators available in this app build and opens a
 * ButtonMappingHandler for the tapped entry's emulator. loadData gathers the id of every emulator
 * across all emu groups and keeps only the GamepadMapping entries whose emuId is among them, in
 * enum order. initView and loadData share one adapter, created on first access to
 * gamepadAdapter.value.
 */
package com.zenverex.emulator64.activities

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.GamepadMapping
import com.valranex.common.utils.ChannelUtils
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityRecyclerviewBinding
import com.zenverex.emulator64.databinding.ItemEmuGamepadBinding
import kotlinx.coroutines.launch

class ButtonMappingManagerActivity : BaseActivity<ActivityRecyclerviewBinding>() {
    /**
     * A Lazy object, not a delegate, so callers read .value explicitly.
     */
    val gamepadAdapter = lazy {
        GamepadAdapter()
    }

    companion object {
        const val defaultValue = 0
    }

    class VH(val binding: ItemEmuGamepadBinding)
        : RecyclerView.ViewHolder(binding.root)

    class GamepadAdapter : BaseQuickAdapter<GamepadMapping, VH>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {

            return VH(ItemEmuGamepadBinding.inflate(LayoutInflater.from(context), parent, false))
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: GamepadMapping?) {
            // A null item leaves the recycled row's previous label in place.
            item?.let { holder.binding.label.setText(it.title) }
        }
    }

    override fun createViewBinding(): ActivityRecyclerviewBinding = ActivityRecyclerviewBinding.inflate(layoutInflater)

    override fun initView() {
        binding.toolbar.title = getString(R.string.gamepad_manager)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = gamepadAdapter.value
        binding.recyclerView.adapter = adapter

        adapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener<GamepadMapping> { _, _, position ->
            val item = adapter.getItem(position) ?: return@OnItemClickListener
            // The handler is shown from a coroutine tied to this activity's lifecycle.
            lifecycleScope.launch {
                ButtonMappingHandler(this@ButtonMappingManagerActivity, item.emuId).show()
            }
        })
    }

    override fun loadData() {
        // Flattens every emu group into one list of emulators.
        val list = ChannelUtils.channelApp.emuGroups().flatMap { emu -> emu.toList() }
        val emuIds = list.map { emu -> emu.id }
        gamepadAdapter.value.submitList(GamepadMapping.entries.filter { mapping -> mapping.emuId in emuIds })
    }
}
