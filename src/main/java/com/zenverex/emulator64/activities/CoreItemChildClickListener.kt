/*
 * Routes child-view clicks in the cores list. Action 0 runs initViewItemClick in the activity's
 * lifecycle scope. Every other action drives the download button: a tap is ignored unless
 * DlButton.state is 0, 4 or 5. An installed core has its files deleted, and if no update is
 * pending the row is only refreshed. Otherwise a DlInfo is built from the core's url and saved
 * into the core path's folder, and onDownloadClicked runs as a coroutine.
 */
package com.zenverex.emulator64.activities

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.DlInfo
import com.zenverex.emulator64.R
import com.zenverex.emulator64.entities.CoreInfoUI
import com.zenverex.emulator64.view.DlButton
import java.io.File
import kotlinx.coroutines.launch

class CoreItemChildClickListener(
    private val activity: CoresActivity,
    private val action: Int // 0-initView中的子项点击, 1-下载
) : BaseQuickAdapter.OnItemChildClickListener<CoreInfoUI> {

    override fun onItemClick(adapter: BaseQuickAdapter<CoreInfoUI, *>, view: View, position: Int) {
        when (action) {
            0 -> {
                activity.lifecycleScope.launch {
                    initViewItemClick(activity, position)
                }
            }
            else -> {
                val data = activity.adapter.items[position]
                val button = view.findViewById<DlButton>(R.id.download)
                if (button.state != 0 && button.state != 4 && button.state != 5) {
                    return
                }
                // 删除本地文件
                if (data.installed) {
                    FileUtils.delete(data.corePath)
                    val saveName = FileUtils.getFileName(data.corePath)
                    // The second delete targets the path that channelCore.getCoreUrl derives from
                    // the same file name.
                    FileUtils.delete(ChannelUtils.channelCore.getCoreUrl(saveName!!))
                    data.installed = false
                    // Without needUpdate the tap acts as uninstall and stops here; with it,
                    // execution falls through and downloads again.
                    if (!data.needUpdate) {
                        activity.adapter.notifyItemChanged(position)
                        return
                    }
                }
                val saveDir = File(data.corePath).parentFile!!.absolutePath
                val downloadInfo = DlInfo(
                    data.url,
                    null,
                    FileUtils.getFileName(data.url)!!,
                    saveDir,
                    false
                )
                data.installed = false
                // The "upBtn" payload asks the adapter for a partial rebind of the row before the
                // download begins.
                activity.adapter.notifyItemChanged(position, "upBtn")
                activity.lifecycleScope.launch {
                    onDownloadClicked(downloadInfo, button, activity, data)
                }
            }
        }
    }
}
