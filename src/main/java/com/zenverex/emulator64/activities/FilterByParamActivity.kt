/*
 * Built on BaseVMActivity: createViewBinding supplies the layout and initView sets up a vertical
 * list backed by a paging adapter. loadData turns the param extra into a map, gives it to the view
 * model as an HttpGameListParam, and then collects the view model's paging flow into the adapter.
 * The collection runs in lifecycleScope, so it stops when the activity is destroyed.
 */
package com.zenverex.emulator64.activities

import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valranex.common.extension.stateAdapter
import com.zenverex.emulator64.adapter.Game2PagingAdapter
import com.zenverex.emulator64.base.BaseVMActivity
import com.zenverex.emulator64.databinding.ActivityFilterByEmuTypeBinding
import com.zenverex.emulator64.entities.HttpGameListParam
import com.zenverex.emulator64.vm.GamesViewModel
import kotlinx.coroutines.launch

/**
 * The games of one home section ("more" on its header): the extras "title" and "param" carry the
 * section's title and its list parameters, a query string sent as the fields of the list request.
 */
class FilterByParamActivity : BaseVMActivity<ActivityFilterByEmuTypeBinding, GamesViewModel>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Created on first use, which is in initView when the list is wired.
     */
    private val adapter by lazy { Game2PagingAdapter(this) }

    override fun createViewBinding() = ActivityFilterByEmuTypeBinding.inflate(layoutInflater)

    override fun initView() {
        binding.emuToolbar.title = intent.getStringExtra("title")
        // The section's parameters fix the list, so the sort tabs and the search box are not used.
        binding.tablayout.visibility = View.GONE
        binding.svGame.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // stateAdapter comes from the common extension package and attaches this adapter to the
        // list.
        binding.recyclerView.stateAdapter(adapter)
    }

    override fun loadData() {
        // The leading "?" makes the string parse as a query-only URI, and a missing extra gives
        // just "?", which has no parameters. Example: "type=3&sort=hot" becomes the map {type=3,
        // sort=hot}.
        val uri = Uri.parse("?" + (intent.getStringExtra("param") ?: ""))
        // getQueryParameter returns the decoded first value of a name, so a repeated name keeps
        // only its first value; a null result is stored as "".
        val map = uri.queryParameterNames.associateWith { uri.getQueryParameter(it) ?: "" }
        viewModel.setParamFlow(HttpGameListParam().apply { this.map = map })
        lifecycleScope.launch {
            // submitData is given every PagingData the flow emits, and each new one replaces the
            // previous data in the adapter.
            viewModel.pagingFlow().collect { adapter.submitData(it) }
        }
    }
}
