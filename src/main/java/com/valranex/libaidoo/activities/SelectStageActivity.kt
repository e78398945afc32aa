/*
 * Shows a four-column grid of the stages for the game passed in the "game" extra, loaded from the
 * server when the screen starts. Tapping a stage requests that stage's file URL, then downloads
 * the file into the download directory unless a file with the same name is already there. Once the
 * file is local, its path goes back to the caller as the activity result and the screen closes.
 * Each network step hands its response to the next step through the onSuccess callback.
 */
package com.valranex.libaidoo.activities

import android.content.Intent
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SizeUtils
import com.valranex.common.entities.BaseResp
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.GameStageFileResp
import com.valranex.common.entities.GameStageListResp
import com.valranex.common.extension.bindItems
import com.valranex.common.extension.logger
import com.valranex.common.inet.xjHttpV1Service
import com.valranex.common.utils.DlInfo
import com.valranex.common.utils.DlUtil
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.libaidoo.adapters.SelectStageAdapter
import com.valranex.libaidoo.base.BaseLorlaroActivity
import com.valranex.libaidoo.databinding.ActivitySelectStageBinding
import com.gyf.immersionbar.ktx.immersionBar
import kotlinx.coroutines.launch
import java.io.File

/**
 * 关卡列表页面
 *
 */
class SelectStageActivity : BaseLorlaroActivity<ActivitySelectStageBinding>() {

    /**调用的返回数据
     * selected_index 选择的关卡索引
     * selected_file 选择的关卡文件
     * selected_any 开启关卡
     * */
    companion object {
        /**
         * Always sent as selected_index, whichever stage was tapped.
         */
        val defaultIndex = 0
    }

    private val adapterLazy by lazy {
        SelectStageAdapter()
    }
    private val gameLazy by lazy {
        // Read on first use, from initData or a click; throws if the intent has no "game" extra.
        intent.getParcelableExtra<DlGame>("game")!!
    }

    override fun initView() {
        var itemSpace = SizeUtils.dp2px(12f)
        XJUtils2.setGridLayout(binding.recyclerView, 4, itemSpace)
        binding.recyclerView.adapter = adapterLazy
        adapterLazy.listener = { item -> onAdapterItemClicked(item) }
    }

    override fun createBinding(): ViewBinding = ActivitySelectStageBinding.inflate(layoutInflater)

    override fun initData() {
        XJUtils2.request {
            // emuCore is forced non-null, so a game without it throws here.
            xjHttpV1Service().gameStageList(gameLazy.gameId, gameLazy.emuCore!!, 1, 300)
        }.onSuccess(null) {
            // A null data list binds as empty.
            adapterLazy.bindItems(it.data ?: listOf(), null)
        }
    }

    override fun initImmersionBar() {
        immersionBar {
            transparentStatusBar()
        }
    }

    private fun onAdapterItemClicked(item: GameStageListResp) {
        XJUtils2.request {
            fetchStageFile(item)
        }.onSuccess(null) {
            downloadStageFile(it)
        }
    }

    private suspend fun fetchStageFile(stageListItem: GameStageListResp): BaseResp<GameStageFileResp> {
        val resp = xjHttpV1Service().gameStageFile(stageListItem.stageId)
        return resp
    }

    private suspend fun downloadStageFile(fileResponse: BaseResp<GameStageFileResp>) {
        // data is forced non-null; this one file string is both the download source and the source
        // of the local file name.
        val file = fileResponse.data!!.file

        val fileName = FileUtils.getFileName(file)
        // The cache is keyed by file name alone, so stages whose files share a name share one
        // cached file.
        val cacheFile = File(PathUtils2.getDownloadDir(), fileName)
        val notifyStageSelected = {
            val data = Intent().apply {
                // If no item is flagged, the first one is flagged, so selected_any is true
                // whenever the list has items; e.g. five stages with none selected flags item 0.
                var stageList = adapterLazy.data.itemList
                var selectList = stageList.filter { it.isSelected }
                if (selectList.isEmpty() && stageList.isNotEmpty()) {
                    stageList.get(0).isSelected = true
                    selectList = stageList.filter { it.isSelected }
                }
                putExtra("selected_any", selectList.isNotEmpty())
                putExtra("selected_file", cacheFile.absolutePath)
                putExtra("selected_index", defaultIndex)
            }
            setResult(RESULT_OK, data)
            finish()
        }
        // The download runs only when no file exists at the cached path.
        if (!FileUtils.isFileExists(cacheFile)) {
            val fileLength = FileUtils.getFileNameNoExtension(file)
            DlUtil.download(
                DlInfo(file, fileLength, fileName!!),
                {
                    // Only Complete is handled; the other states and both trailing callbacks do
                    // nothing.
                    when (it) {
                        is DlInfo.State.Start -> {}
                        is DlInfo.State.Downloading -> {}
                        is DlInfo.State.Complete -> {
                            // Runs setResult and finish in a coroutine tied to this activity's
                            // lifecycle.
                            lifecycleScope.launch {
                                notifyStageSelected()
                            }
                        }

                        else -> {}
                    }
                },
                {},
                {})
        } else {
            logger().log(Log.INFO, "select stage file exist. $cacheFile")
            // A cached file returns its result at once, with no download.
            notifyStageSelected()
        }
    }

}
