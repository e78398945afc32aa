package com.zenverex.emulator64.utils

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * 移除适配器项的监听器。
 */
class AddAdapterItemClickListener /* constructor */(val helper: AddAdapterHelper) : BaseQuickAdapter.OnItemChildClickListener<String> {
  override /* com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener */ fun onItemClick(adapter: BaseQuickAdapter<String, *>, view: View, i: Int) {
    // 从列表中移除
    adapter.removeAt(i)

    // 根据列表长度决定是否展示添加项
    val addAdapter = helper.addAdapter
    // The add item is shown as a single placeholder entry unless, after removal, the item count
    // still equals maxSelectNum.
    addAdapter.submitList(if (helper.gridGameAdapter.items.size == this.helper.maxSelectNum) emptyList() else listOf(""))
  }
}
