/*
 * Shows a paged list of games in a vertical list. The view model's flow of paging data is
 * collected in the lifecycle scope and submitted to the adapter. A fragment lifecycle callback is
 * registered in initView and removed in onDestroy, and it reloads the list whenever a fragment of
 * this activity is destroyed.
 */
package com.zenverex.emulator64.activities

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valranex.common.extension.setupAdapter
import com.zenverex.emulator64.adapter.Game2PagingAdapter
import com.zenverex.emulator64.base.BaseVMActivity
import com.zenverex.emulator64.base.NeedLogin
import com.zenverex.emulator64.databinding.ActivityGameFavoriteBinding
import com.zenverex.emulator64.vm.GameFavoriteViewModel
import kotlinx.coroutines.launch

@NeedLogin
class GameFavoriteActivity : BaseVMActivity<ActivityGameFavoriteBinding, GameFavoriteViewModel>() {

    /**
     * Built lazily, on first use in initView.
     */
    private val adapter by lazy { Game2PagingAdapter(this) }

    override fun initView() {
        binding.favoriteList.apply {
            layoutManager = LinearLayoutManager(this@GameFavoriteActivity)
            setupAdapter(this@GameFavoriteActivity.adapter)
        }

        // Passing false watches only this manager's own fragments, not nested child fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            cb, false
        )

        lifecycleScope.launch {
            viewModel.list().collect { adapter.submitData(it) }
        }
    }

    private val cb = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentDestroyed(fm, f)
            // refresh makes the paging adapter load its data again, so the list is current after a
            // fragment closes.
            adapter.refresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration from initView so the callback is not kept past this activity.
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(cb)
    }

    override fun createViewBinding(): ActivityGameFavoriteBinding =
        ActivityGameFavoriteBinding.inflate(layoutInflater)
}
