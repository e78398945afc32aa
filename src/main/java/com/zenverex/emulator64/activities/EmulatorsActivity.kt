/*
 * Shows the current channel app's emulator types in a four-column grid. It flattens the channel's
 * emulator groups into one list and drops Emu.APK unless the cloud config enables APKs. It also
 * drops any type whose iconRes is 0. The rest goes to the adapter, and taps go to a
 * SettingsListener(1).
 */
package com.zenverex.emulator64.activities

import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.Emu
import com.valranex.common.extension.submitItems
import com.valranex.common.utils.ChannelUtils
import com.zenverex.emulator64.adapter.EmuTypeAdapter
import com.zenverex.emulator64.adapter.iconRes
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityEmulatorsBinding
import com.zenverex.emulator64.utils.MMKVUtils

class EmulatorsActivity : BaseActivity<ActivityEmulatorsBinding>() {

    private val typeAdapter: EmuTypeAdapter by lazy(LazyThreadSafetyMode.NONE) { EmuTypeAdapter() }

    override fun initView() {
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        binding.recyclerView.adapter = typeAdapter
        // Order follows the groups, then each group's own order. For example, with enableApk
        // false, APK is removed even when it has an icon.
        val emus = ChannelUtils.channelApp.emuGroups().flatMap { it.toList() }.run {

            filter {
                MMKVUtils.cloudConfig.enableApk || it != Emu.APK
            }.filter { it.iconRes != 0 }
        }
        @Suppress("UNCHECKED_CAST")
        typeAdapter.setOnItemClickListener(SettingsListener(1) as BaseQuickAdapter.OnItemClickListener<Emu>)
        typeAdapter.submitItems(emus)
    }

    override fun createViewBinding(): ActivityEmulatorsBinding =
        ActivityEmulatorsBinding.inflate(layoutInflater)

}
