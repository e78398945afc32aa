/*
 * Shows a four-column grid of stages for the DlGame passed in the intent, loaded from
 * v1Service().gameStageList, and lets the user pick one. Picking a stage whose credits are null or
 * not above zero asks the service for that stage's file URL; any other stage only shows a toast.
 * saveStageFile reuses a non-empty copy already in the download directory or downloads it, and
 * both routes end in onStageDone. onStageDone returns the file path as the activity result and
 * finishes.
 */
package com.zenverex.emulator64.activities

import android.content.Intent
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.GameStageListResp
import com.valranex.common.extension.logger
import com.valranex.common.extension.submitItems
import com.valranex.common.inet.v1Service
import com.valranex.common.utils.DlInfo
import com.valranex.common.utils.DlUtil
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.gyf.immersionbar.ImmersionBar
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.SelectStageAdapter
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivitySelectStageBinding
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class SelectStageActivity: BaseActivity<ActivitySelectStageBinding>() {

    private val adapter by lazy { SelectStageAdapter() }
    /**
     * Read once on first use; the activity must be started with a DlGame under "game", or this
     * throws.
     */
    private val game: DlGame by lazy { intent.getSerializableExtra("game") as DlGame }

    override fun applyImmersionBar() {
        ImmersionBar.with(this).run {
            transparentStatusBar()
            init()
        }
    }

    override fun createViewBinding(): ActivitySelectStageBinding {
        return ActivitySelectStageBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val decoration = SizeUtils.dp2px(12f)
        // Four columns, with the spacing converted from 12dp to pixels.
        XJUtils2.setupRecyclerLayout(binding.stageList, 4, decoration)
        binding.stageList.adapter = adapter
        // The !! assumes the adapter always holds an item at the clicked position.
        adapter.setOnItemClickListener { _, _, position ->
            onAdapterItemClicked(adapter.getItem(position)!!)
        }
    }

    private fun onAdapterItemClicked(item: GameStageListResp) {
        // Null credits count as 0, so null, zero and negative credits all take the request path.
        if ((item.credits ?: 0) <= 0) {
            lifecycleScope.launch(Dispatchers.Main) {
                // The success handler calls saveStageFile with !! on resp and its data, so a
                // missing body or payload throws instead of being skipped.
                XJUtils2.reqCoroutineWithRefresh {
                    v1Service().gameStageFile(item.stageId)
                }.onSuccess(null) { _, resp ->
                    saveStageFile(resp!!.data!!.file)
                }.onFinally {
                    dismissMessage()
                }
            }
        } else {
            ToastUtils.showShort(getString(R.string.cannot_play_tips))
        }
    }

    override fun loadData() {
        XJUtils2.reqCoroutineWithRefresh {
            // emuCore is non-null asserted, so a game without a core throws here.
            v1Service().gameStageList(game.gameId, game.emuCore!!, 1, 300)
        }.onSuccess(null) { _, resp ->
            adapter.submitItems(resp?.data ?: emptyList(), null)
        }
    }

    private suspend fun saveStageFile(fileUrl: String) {
        val fileName = FileUtils.getFileName(fileUrl)
        val file = File(PathUtils2.downloadDir.value, fileName)
        val onFileReady = { onStageDone(file) }
        // A missing file and an empty file both fail this check, so a zero-length leftover is
        // downloaded again.
        if (FileUtils.getLength(file) > 0) {
            logger().log(Log.INFO, "select stage file exist. $file")
            onFileReady()
        } else {
            // The !! assumes getFileName gave a name for this URL.
            val item = DlInfo(fileUrl, FileUtils.getFileNameNoExtension(fileUrl), fileName!!, PathUtils2.downloadDir.value)
            // The message is dismissed once the download starts and again in onStageDone after it
            // succeeds.
            DlUtil.download(item, successCallback = {
                onFileReady()
            }, startedCallback = { _, _ ->
                dismissMessage()
            }, failureCallback = { msg ->
                lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtils.showShort(msg)
                    dismissMessage()
                }
            })
        }
    }

    private fun onStageDone(file: File) {
        logger().log(Log.DEBUG, "stage download done, call onBackPressed.")
        dismissMessage()
        // the menu hands the chosen stage's file to the runner, which loads it (cmd 19)
        setResult(RESULT_OK, Intent().putExtra("cmd", 19).putExtra("file", file.absolutePath).putExtra("closeMenu", true))
        finish()
    }

}
