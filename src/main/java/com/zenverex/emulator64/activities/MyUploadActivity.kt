/*
 * Lists the user's uploaded games in a paged RecyclerView and serves the delete and refresh calls
 * that the row click handler makes. initView attaches the adapter and starts the pager. A
 * confirmed delete calls deleteUpload, then onDeleteSuccess, which refreshes the list.
 */
package com.zenverex.emulator64.activities

import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.base.BasePagingSource
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.UpGame
import com.valranex.common.extension.logger
import com.valranex.common.extension.setup
import com.valranex.common.inet.xjHttpService
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.MyUploadPagingAdapter
import com.zenverex.emulator64.base.BaseVMActivity
import com.zenverex.emulator64.base.NeedLogin
import com.zenverex.emulator64.databinding.ActivityMyUploadBinding
import com.zenverex.emulator64.vm.EmuListPagingProvider
import com.zenverex.emulator64.vm.MyUploadViewModel
import kotlinx.coroutines.launch

@NeedLogin
class MyUploadActivity : BaseVMActivity<ActivityMyUploadBinding, MyUploadViewModel>() {

    /**
     * Built on first use in initView; the child-click handler keeps this activity so it can reach
     * this adapter and the delete methods.
     */
    val adapter: MyUploadPagingAdapter by lazy {
        MyUploadPagingAdapter(MyUploadChildClickHandler(this), MyUploadItemOpenHandler())
    }

    override fun initView() {
        binding.uploadList.layoutManager = LinearLayoutManager(this)
        binding.uploadList.setup(adapter = adapter)
        fetchData()
    }

    private fun fetchData() {
        lifecycleScope.launch {
            // Pages hold 20 items, and the first load is also 20. The factory builds a new paging
            // source on every refresh, because a paging source cannot be reused once invalidated.
            val pager = Pager(
                config = PagingConfig(pageSize = 20, initialLoadSize = 20),
                pagingSourceFactory = { @Suppress("UNCHECKED_CAST") (EmuListPagingProvider(1)() as BasePagingSource<UpGame>) }
            )
            // Cached pages live in the view model's scope, while collection runs in lifecycleScope
            // and stops when the activity is destroyed.
            val flow = pager.flow.cachedIn(viewModel.viewModelScope)
            flow.collect {
                adapter.submitData(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        logger().log(Log.INFO, "onResume")
    }

    override fun createViewBinding(): ActivityMyUploadBinding = ActivityMyUploadBinding.inflate(layoutInflater)

    /**
     * 删除上传
     */
    suspend fun deleteUpload(upgame: UpGame): BaseResp<Void> {
        // Returns the raw server response; the caller's request helper decides when the call
        // counts as a success.
        return xjHttpService().uploadDel(upgame.gameId)
    }

    suspend fun onDeleteSuccess(base: BaseResp<Void>) {
        ToastUtils.showShort(R.string.i508)
        // refresh() invalidates the source and reloads from the first page, so the deleted game
        // drops out of the list.
        adapter.refresh()
    }
}
