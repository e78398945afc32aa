/*
 * Drives a four-column image grid in a RecyclerView where the user picks and removes images. Two
 * adapters are concatenated: GridGameAdapter shows the chosen paths or URLs, each with a delete
 * icon, and AddAdapter shows a single add tile after them. Tapping the add tile opens the gallery
 * picker with the current local images preselected, and AddAdapterResultListener then replaces the
 * grid list and shows or hides the add tile. Entries starting with "http" are kept aside and count
 * against the selection limits.
 */
package com.zenverex.emulator64.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.setDebouncedClickListener
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.GvFilterImageBinding
import kotlin.math.max

class AddAdapterHelper(
    view: RecyclerView,
    initItems: List<String>,
    private val minSelectNum: Int,
    val maxSelectNum: Int
) {
    val addAdapter by lazy { AddAdapter(this::onAddClick) }
    val gridGameAdapter by lazy { GridGameAdapter() }
    /**
     * Resolved to the top activity on first use and cached, so the layout manager and every later
     * picker launch use that same activity.
     */
    private val activity by lazy { ActivityUtils.getTopActivity() }

    init {
        view.run {
            // Four columns with spacing 12 and edges included, matching the span count of 4 in the
            // layout manager.
            addItemDecoration(
                GridSpacingItemDecoration(
                    4,
                    12,
                    true
                )
            )
            layoutManager =
                GridLayoutManager(activity, 4)
            // A single empty-string item produces exactly one add tile; its value is never read
            // when binding.
            addAdapter.submitList(listOf(""))
            // Tapping an image's delete icon removes it and brings the add tile back.
            gridGameAdapter.addOnItemChildClickListener(R.id.iv_delete, AddAdapterItemClickListener(this@AddAdapterHelper))
            gridGameAdapter.submitList(initItems)
            // Images come first and the add tile last, so the tile always sits after the final
            // image.
            adapter = ConcatAdapter(gridGameAdapter, addAdapter)
        }
    }

    private fun onAddClick() {
        // Remote URLs cannot be preselected in the picker, so they are collected here and passed
        // to the result listener to be kept.
        val httpList = ArrayList<String>()
        val localMediaList = gridGameAdapter.items
                .mapNotNullTo(ArrayList<LocalMedia>()) {
                    if (it.startsWith("http")) {
                        httpList.add(it)
                        null
                    } else {
                        LocalMedia.generateLocalMedia(activity, it)
                    }
                }
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(max(0, maxSelectNum - httpList.size))
                .setMinSelectNum(max(0, minSelectNum - httpList.size))
                .setSelectedData(localMediaList)
                .setImageEngine(GlideEngine.InstanceHolder.instance)
                .forResult(AddAdapterResultListener(this, httpList))
    }

    class AddAdapter(
        val addClickAction: () -> Unit
    ) : BaseQuickAdapter<String, AddAdapter.VH>() {
        class VH(view: View) : RecyclerView.ViewHolder(view)

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: String?
        ) {
            /**
             * Any bound item opens the picker, since the item value is ignored.
             */
            holder.itemView.setDebouncedClickListener {
                addClickAction()
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(context).inflate(R.layout.g_view_only_add, parent, false)
                    ?: throw NullPointerException("rootView")
            return VH(view as ImageFilterView)
        }
    }

    class GridGameAdapter :
            BaseQuickAdapter<String, GridGameAdapter.VHImage>() {
        class VHImage(val binding: GvFilterImageBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: VHImage, position: Int, item: String?) {
            val binding = holder.binding
            /**
             * The delete icon is shown on every image, remote or local.
             */
            binding.ivDelete.visibility = View.VISIBLE
            binding.ivAdapter.loadImage(item, R.drawable.default_gb)
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VHImage {
            val view = LayoutInflater.from(context).inflate(R.layout.gv_filter_image, parent, false)
            val binding = GvFilterImageBinding.bind(view)
            return VHImage(binding)
        }
    }
}
