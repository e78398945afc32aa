/*
 * Turns a tap on a search suggestion into a search in the host SearchActivity. Kind 0 reads the
 * keyword from the fragment's history adapter, and any other kind reads it from the hot adapter,
 * both at the tapped position. If the host is not a SearchActivity, a short unknown-error toast is
 * shown instead.
 */
package com.zenverex.emulator64.fragment

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.SearchActivity

class SearchResultClickListener(val fragment: SearchTipFragment, val kind: Int): BaseQuickAdapter.OnItemClickListener<String> {
    override fun onClick(adapter: BaseQuickAdapter<String, *>, view: View, position: Int) {
        when(kind) {
            0 -> {
                // The key is read from historyAdapter, not from the adapter argument, so the
                // listener must belong to that adapter for positions to match.
                val key = fragment.historyAdapter.items[position] as String
                val activity = fragment.requireActivity() as? SearchActivity
                if (activity == null) {
                    ToastUtils.showShort(R.string.unknown_error)
                    return
                }
                activity.search(key)
            }
            else -> {
                val key = fragment.hotAdapter.items[position] as String
                val activity = fragment.requireActivity() as? SearchActivity
                if (activity == null) {
                    ToastUtils.showShort(R.string.unknown_error)
                    return
                }
                activity.search(key)
            }
        }
    }
}
