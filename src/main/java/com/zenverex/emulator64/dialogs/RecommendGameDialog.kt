/*
 * Shows a grid of recommended games with checkboxes and a download button. The button label totals
 * the count and size of the games passed to computerMemory. Toggling a checkbox recomputes the
 * total from the checked rows. Download requests each checked game through
 * RecommendGameDialogInitView and then closes. Every way of closing runs the supplied function
 * through the dismiss listener.
 */
package com.zenverex.emulator64.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.valranex.common.entities.IGameInfo
import com.valranex.common.extension.formatSize
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.MainActivityFunction
import com.zenverex.emulator64.adapter.RecommendGameAdapter
import com.zenverex.emulator64.databinding.DialogRecommendAppBinding

class RecommendGameDialog(
    context: Context,
    val items: List<IGameInfo>,
    val function: MainActivityFunction
) : AlertDialog(context, R.style.AppTheme_Dialog_Recommend) {
    val binding by lazy {
        DialogRecommendAppBinding.inflate(LayoutInflater.from(context))
    }

    val adapter: RecommendGameAdapter by lazy {
        RecommendGameAdapter()
    }

    init {
        setCanceledOnTouchOutside(false)
        // Closing the dialog hands over to the caller's follow-up (the update check).
        setOnDismissListener { function.invoke() }

        // The title feature has to be requested before the view is set and the dialog shown.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setView(binding.root)
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        binding.recyclerView.apply {
            // Three columns per row.
            layoutManager = GridLayoutManager(this@RecommendGameDialog.context, 3)
            adapter = this@RecommendGameDialog.adapter
            setHasFixedSize(true)
            itemAnimator = null
        }

        // The click position is ignored and the whole list is rescanned; debouncing keeps rapid
        // taps from recounting repeatedly.
        adapter.addOnDebouncedChildClick(R.id.checkbox) { _, _, _ ->
            computerMemory(checkedItems())
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnDownload.setOnClickListener {
            // Downloads are requested before dismiss, so checkedItems reads the rows while the
            // dialog is still open. The dismiss then runs function.
            RecommendGameDialogInitView(this@RecommendGameDialog).invoke()
            dismiss()
        }

        // The first label counts every item whatever its checkbox state. For example, three items
        // needing 10 MB each give a count of 3 and a formatted total of 30 MB.
        adapter.submitList(items)
        computerMemory(items)
    }

    /** Items whose visible row has its checkbox checked. */
    fun checkedItems(): ArrayList<IGameInfo> {
        // Checked state is read only from bound view holders; an item with no holder is left out.
        val list = ArrayList<IGameInfo>()
        adapter.items.forEachIndexed { index, info ->
            val holder = binding.recyclerView.findViewHolderForAdapterPosition(index)
            if (holder != null && holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox)?.isChecked == true) {
                list.add(info)
            }
        }
        return list
    }

    override fun show() {
        super.show()

        // Attributes are applied after super.show(), once the window holds its content. Width is
        // fixed at 280dp and height wraps the content.
        val params = window?.attributes?.apply {
            width = SizeUtils.dp2px(280f)
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        window?.attributes = params
    }

    fun computerMemory(items: List<IGameInfo>) {
        // needSize values are summed over the given items; an empty list gives a count of 0 and a
        // size of 0.
        val size = items.map {
            it.needSize
        }.sum()

        binding.btnDownload.text = context.getString(
            R.string.recommend_download_size, items.size, size.formatSize()
        )
    }
}
