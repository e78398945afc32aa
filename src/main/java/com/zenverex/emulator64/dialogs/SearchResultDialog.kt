/*
 * Shows a search result: the searched name, a display URL and a list of result URLs under the
 * first entry's title, each row with an action button. Tapping a row dismisses the dialog and runs
 * task, and the action button goes to SearchResultChildClickListener with the same task. Three
 * footer texts get WebLinkClickListener with codes 0 to 2. The window is made full-width with side
 * padding just before showing.
 */
package com.zenverex.emulator64.dialogs

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.valranex.common.base.BaseDialog
import com.valranex.common.decoration.SpacingItemDecoration
import com.valranex.common.entities.DownFileResp
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.DialogSearchResultBinding
import com.zenverex.emulator64.databinding.ItemSearchResultBinding

/**
 * 搜索结果信息
 */
class SearchResultDialog(
    val result: DownFileResp,
    val activity: Activity,
    task: () -> Unit
) : BaseDialog(activity, R.style.AppTheme_Dialog) {

    val binding by lazy {
        DialogSearchResultBinding.inflate(LayoutInflater.from(activity))
    }

    init {
        setContentView(binding.root)

        binding.tvSearchName.text =
            activity.getString(R.string.resource_get_plz, result.searchname)

        binding.tvShowUrl.text = result.showurl

        // Each exinfo entry contributes its url, and a null exinfo leaves items null. exinfo must
        // be non-null and non-empty, because the title line and the adapter read element 0 with !!
        // and items with !!.
        val items = result.exinfo?.map { it.url } as ArrayList<String>?

        binding.tvResultTitle.text =
            activity.getString(R.string.result_4_s, result.exinfo!![0].title)

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            val dpSpace = SizeUtils.dp2px(12f)
            // The 12dp spacing decoration is added only when none exists, so running this block
            // again does not stack a second gap.
            if (itemDecorationCount == 0) {
                addItemDecoration(SpacingItemDecoration(dpSpace, 1))
            }
            adapter =
                SearchResultAdapter(result.exinfo!![0].title, items!!).apply {
                    addOnDebouncedChildClick(R.id.tv_action, block = SearchResultChildClickListener(this@SearchResultDialog, task))
                    // Item click runs the same task as the action button.
                    setOnItemClickListener { _, _, _ ->
                        dismiss()
                        task()
                    }
                }
            itemAnimator = null
            setHasFixedSize(true)
        }

        val disclaimer = activity.getString(R.string.disclaimer)

        val liability = activity.getString(R.string.legal_liability)

        val feedback = activity.getString(R.string.user_feedback)
        // Each link listener gets its title text and a code of 0, 1 or 2.
        binding.tvDisclaimer.setOnClickListener(WebLinkClickListener(disclaimer, 0))

        binding.tvLiability.setOnClickListener(WebLinkClickListener(liability, 1))

        binding.tvFeedback.setOnClickListener(WebLinkClickListener(feedback, 2))
    }

    /**
     * Binds one url string per row; gameName is shared by all rows.
     */
    class SearchResultAdapter(val gameName: String, list: ArrayList<String>) :
        BaseQuickAdapter<String, SearchResultAdapter.VH>(list) {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(
                ItemSearchResultBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
            val binding = holder.binding
            // Focus goes to the first row's action button when that row binds, so key navigation
            // starts there.
            if (position == 0)
                binding.tvAction.requestFocus()
            binding.tvGameName.text = gameName
            binding.tvUrl.text = item
            // The focus listener is set on every bind, since holders are reused across positions.
            holder.itemView.setOnFocusChangeListener(ItemFocusChangeListener(binding))
        }

        class VH(val binding: ItemSearchResultBinding) : RecyclerView.ViewHolder(binding.root) {

        }
    }

    override fun show() {
        // The 16dp value is doubled, so each side gets 32dp of padding, e.g. 64px per side at
        // density 2.0.
        val margin = SizeUtils.dp2px(16f) * 2
        window?.apply {
            attributes.run {
                gravity = Gravity.CENTER
                // The padding sits on the decor view while the width is MATCH_PARENT, so the
                // content spans the screen minus the padding. All of this is set before
                // super.show().
                decorView.setPadding(margin, 0, margin, 0)
                width = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        super.show()
    }
}
