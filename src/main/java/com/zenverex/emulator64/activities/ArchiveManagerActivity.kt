/*
 * Shows the games that have archives and opens the chosen game's archives in
 * ArchiveOperateActivity. Each onResume launches fetch in lifecycleScope, so the list refreshes
 * when returning from that screen. fetch shows a message, reads game ids from ArchiveUtils, and
 * passes them with the StateView to setArchives before dismissing the message. The StateView's
 * retry button calls fetch again through RetryClickListener.
 */
package com.zenverex.emulator64.activities

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valranex.common.base.IBase
import com.valranex.common.extension.setArchives
import com.valranex.common.utils.ArchiveUtils
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.adapter.ArchiveManagerAdapter
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityArchiveManagerBinding
import kotlinx.coroutines.launch

class ArchiveManagerActivity : BaseActivity<ActivityArchiveManagerBinding>() {

    private val adapterLazy by lazy {
        ArchiveManagerAdapter()
    }

    /**
     * The StateView is injected on first use, which is the first fetch's setArchives call, and the
     * retry listener is attached only then.
     */
    private val stateView by lazy {
        StateView.inject(this).apply {
            setOnRetryClickListener(RetryClickListener(this@ArchiveManagerActivity))
        }
    }

    override fun createViewBinding(): ActivityArchiveManagerBinding {
        return ActivityArchiveManagerBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.archiveList.layoutManager = LinearLayoutManager(this)
        binding.archiveList.adapter = adapterLazy
        adapterLazy.setOnItemClickListener { adapter, _, position ->
            // opens the game's archives; emuId must be non-null
            adapter.getItem(position)?.apply {
                ArchiveOperateActivity.start(appId, null, appName, emuId!!, false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch { fetch() }
    }

    suspend fun fetch() {
        IBase.showMessageWithDefault(this)
        val archives = ArchiveUtils.getMyArchiveGameId()
        adapterLazy.setArchives(archives, stateView)
        dismissMessage()
    }

    companion object {
        const val initialState = 0
    }

}
