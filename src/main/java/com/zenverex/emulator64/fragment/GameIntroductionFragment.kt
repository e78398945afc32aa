/*
 * Shows one game's details from the GameInfo passed in the fragment arguments: a horizontal strip
 * of screenshots, a share line, an expandable description and a download button. The screenshot
 * strip is filled asynchronously. The first screenshot is downloaded, its dimensions give every
 * item's width, and only then is the adapter attached. The fragment registers with EventBus in
 * initView and unregisters in onDestroy. Between those calls, a DlGameRemoved event rebinds the
 * download button.
 */
package com.zenverex.emulator64.fragment

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.GameInfo
import com.valranex.common.extension.highlight
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.Events
import com.valranex.common.utils.toImageUrl
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseFragment
import com.zenverex.emulator64.databinding.FragmentGameIntroductionBinding
import com.zenverex.emulator64.databinding.ItemGameIntroductionBannerBinding
import com.zenverex.emulator64.download.DlHelper
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameIntroductionFragment : BaseFragment<FragmentGameIntroductionBinding>() {

    companion object

    /**
     * Holds one fixed pixel width that is applied to every banner item it creates, so all
     * screenshots share the first screenshot's aspect ratio.
     */
    class Adapter(val itemWidth: Int) :
        BaseQuickAdapter<String, VH>() {

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            val binding = ItemGameIntroductionBannerBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
            binding.banner.layoutParams.width = itemWidth
            return VH(binding)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
            holder.binding.banner.loadImage(toImageUrl(item), 2131755011)
        }

    }

    class VH(val binding: ItemGameIntroductionBannerBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Read on first access from the "game_info" argument, which must hold a Serializable GameInfo;
     * missing arguments or a missing value end in an exception.
     */
    val gameInfo: GameInfo by lazy { requireArguments().getSerializable("game_info") as GameInfo }

    override fun createBinding(): ViewBinding = FragmentGameIntroductionBinding.inflate(layoutInflater)

    override fun initView() {
        // Paired with unregister in onDestroy; the @Subscribe method below is what receives events
        // while registered.
        EventBus.getDefault().register(this)

        // With no screenshots the strip is hidden and neither a download nor an adapter is set up.
        if (gameInfo.allscreens.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.recyclerView.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            lifecycleScope.launch {
                // The first screenshot URL must convert to a non-null URL here because of the !!
                // assertion; the file may still come back null.
                val file = XJUtils2.downloadFile(requireContext(), toImageUrl(gameInfo.allscreens[0])!!)
                // Posting defers the sizing until the RecyclerView has been laid out, so its
                // height is the measured value and not zero.
                binding.recyclerView.post {
                    // Size the banner items by the first screenshot's aspect ratio
                    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels
                    // are allocated; a null path or undecodable file leaves outHeight not
                    // positive, which the next check catches.
                    BitmapFactory.decodeFile(file?.absolutePath, options)
                    val height = binding.recyclerView.height
                    // Example: a 300 px high strip and a 1920x1080 image give 300*1920/1080 = 533
                    // px with integer division; without a usable height the item is square, width
                    // 300.
                    val itemWidth =
                        if (options.outHeight > 0) height * options.outWidth / options.outHeight else height
                    val adapter = Adapter(itemWidth)
                    binding.recyclerView.adapter = adapter
                    adapter.submitList(gameInfo.allscreens)
                }
            }
        }

        val descr = requireContext().getString(R.string.emu_game_introduction_info, gameInfo.sharename)
        // The share name is inserted into the formatted string and then coloured wherever it
        // appears in the result.
        binding.tvShareInfo.text = descr.highlight(R.color.green_300, gameInfo.sharename)

        binding.tvDescription.text = gameInfo.description.ifEmpty { getString(R.string.emu_no_content_yet) }
        // Expanding is one-way: lines become unlimited and the button is hidden, with nothing to
        // collapse again.
        binding.tvMore.setDebouncedClickListener {
            binding.tvDescription.maxLines = Int.MAX_VALUE
            binding.tvMore.visibility = View.GONE
        }

        DlHelper.bindButton(binding.btnDownload, gameInfo)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the button can be updated directly; the handler repeats the
     * initView binding so the button reflects the removed download.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDlGameRemoved(event: Events.DlGameRemoved) {
        DlHelper.bindButton(binding.btnDownload, gameInfo)
    }
}
