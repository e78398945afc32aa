/*
 * Shows the list of emulator cores, checks each core's remote file for size and modification time,
 * and lets the user download or update one core or all cores, or open a core's settings. loadData
 * syncs cores from the channel, merges entries that share a core name into CoreInfoUI rows in
 * `items`, and then runs fetch. fetch fills `urlFileInfos` and each row's needUpdate and size,
 * then pushes the rows to the adapter and enables or disables the download-all menu item. `items`
 * must be assigned before fetch runs, and finishInstall reads `urlFileInfos`, so installs rely on
 * the remote lookup having finished.
 */
package com.zenverex.emulator64.activities

import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.valranex.common.Emu
import com.valranex.common.base.IBase
import com.valranex.common.entities.CoreInfo2
import com.valranex.common.entities.FileInfo2
import com.valranex.common.extension.getLogger
import com.valranex.common.extension.setListData
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.CoreHelper2
import com.valranex.common.utils.DlInfo
import com.valranex.common.utils.DlUtil
import com.valranex.common.utils.XJUtils2
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityCoresBinding
import com.zenverex.emulator64.entities.CoreInfoUI
import com.zenverex.emulator64.view.DlButton
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * 内核管理界面
 */
class CoresActivity : BaseActivity<ActivityCoresBinding>() {
    /**
     * Maps each core url to its remote size and modification time, and is null until
     * fillUrlFileSize completes. It only holds urls whose lookup returned a non-zero size and a
     * non-null time.
     */
    private var urlFileInfos: Map<String, FileInfo2>? = null
    private var pendingText: String? = null

    /**
     * Lazy so StateView is injected into the recycler view on first use, when binding is already
     * available.
     */
    private val stateViewLazy = lazy { StateView.inject(binding.recyclerView) }
    /**
     * The download-all menu item, which updateMenuEnabled enables only while at least one row has
     * needUpdate set.
     */
    private val menuItemLazy = lazy { binding.toolbar.menu.findItem(R.id.downloadAll) }

    /**
     * Queries every url concurrently on the IO dispatcher and waits for all of them. A row needs
     * an update when it is installed and its stored modification time differs from the remote one.
     * For example, installed with stored T1 and remote T2 gives true, and not installed gives
     * false. Rows whose lookup failed keep their previous needUpdate and size.
     */
    private suspend fun fillUrlFileSize(uiList: List<CoreInfoUI>) {
        getLogger().log(Log.DEBUG, "core file size. use inet")
        val deferrals = uiList.map { cli ->
            lifecycleScope.async(Dispatchers.IO) {
                val (size, modifyTime) = XJUtils2.getUrlFileSizeAndModifiedTime(cli.url)
                getLogger().log(
                    Log.DEBUG,
                    "($size, $modifyTime) ${cli.url}"
                )
                // A zero size or a missing time counts as a failed lookup, and that url is left
                // out of the map.
                if (size != 0L && modifyTime != null) {
                    cli.url to FileInfo2(cli.url, size, modifyTime)
                } else {
                    null
                }
            }
        }
        val fileInfos = deferrals.awaitAll()
            .filterNotNull()
            .associate { it }
        this.urlFileInfos = fileInfos

        for (cli in uiList) {
            if (fileInfos.containsKey(cli.url)) {
                val update = fileInfos[cli.url]!!
                val debug =
                    cli.installed && CoreHelper2.getModifyTime(
                        cli.url
                    ) != update.modifyTime
                val notNull = update.modifyTime != null
                cli.needUpdate =
                    debug
                            && notNull
                cli.size = update.size
            }
        }
    }

    /**
     * Downloads the rows with needUpdate one after another into the folder of each existing
     * corePath, showing "index+1/count" progress. A failed download is logged and the loop moves
     * on to the next core.
     */
    private suspend fun updateAll() {
        // 找出所需内核
        val coreList = items.filter {
            it.needUpdate
        }
        val coreCount = coreList.size
        loadingDialog.postProgress(0)
        IBase.showMessageWithDefault(this, "0/${coreCount}")
        val canceled = false
        for ((index, coreInfo) in coreList.withIndex()) {
            // 已取消
            if (canceled) {
                ToastUtils.showShort(R.string.canceled)
                break
            }
            // corePath must be non-null and have a parent folder; otherwise the `!!` throws and
            // aborts the whole batch.
            val coreFile = File(coreInfo.corePath!!).parentFile!!
            // 下载
            val dlInfo = DlInfo(
                coreInfo.url,
                null,
                FileUtils.getFileName(coreInfo.url)!!,
                coreFile.absolutePath,
                true
            )
            IBase.showMessageWithDefault(
                this,
                "${getString(R.string.downloading)} ${index + 1}/${coreCount}"
            )
            val files = DlUtil.download(
                dlInfo,
                null,
                progressCallback = DownloadProgressCallback(this)
            )
            // DlUtil.download returning an empty file list is treated as failure.
            if (files.isEmpty()) {
                // 下载失败
                getLogger().log(Log.WARN, "up fail. $dlInfo")
            } else {
                // 安装核心
                finishInstall(files, coreInfo)
            }
        }
        // The list is refreshed only once, after every core has been attempted.
        dismissMessage()
        // 更新列表数据
        adapter.notifyDataSetChanged()
    }

    /**
     * 点击设置
     */
    suspend fun onSettingClicked(coreInfo: CoreInfoUI?) {
        // Uses the first emulator id of the row, so emuIds must not be empty. The loading message
        // stays up while prepareCore runs, and the settings screen opens only if preparation
        // succeeded and an intent exists.
        coreInfo ?: return
        val emu = ChannelUtils.channelCore.getEmulator(coreInfo.emuIds.first())
        IBase.showMessageWithDefault(this)
        val prepared = emu.prepareCore(coreInfo.emuCore)
        dismissMessage()
        if (!prepared) return
        val intent = ChannelUtils.channelCore.createCoreIntent(coreInfo.emuIds.first())
            ?: return
        ActivityUtils.startActivity(intent)
    }

    /**
     * 点击下载
     */
    fun onDownloadClicked(
        info: DlInfo,
        button: DlButton,
        cli: CoreInfoUI
    ) {
        // Runs in lifecycleScope, so the download is cancelled along with the activity. Progress
        // is a percentage; for example, 512 of 2048 bytes gives 25, and a total of 0 or less
        // leaves the progress unchanged.
        lifecycleScope.launch {
            DlUtil.download(
                info,
                { _, _ -> button.state = 2 },
                { files ->
                    // 安装完成. 覆盖核心
                    finishInstall(files, cli)
                    // 更新UI
                    setButtonDownloadDone(button, cli)
                },
                failureCallback = { button.state = 0 },
                progressCallback = { downloaded, total -> if (total > 0) button.progress = (downloaded * 100 / total).toInt() }
            )
        }
    }

    /**
     * 设置下载完成后按钮的样式
     */
    private fun setButtonDownloadDone(
        btnDownload: DlButton,
        cli: CoreInfoUI
    ) {
        // In the single-download path finishInstall has already cleared needUpdate, so this sets
        // state 0.
        btnDownload.state = if (cli.needUpdate) 3 else 0
    }

    /**
     * Replaces the adapter data and recomputes whether the download-all item is enabled.
     */
    fun updateMenuEnabled(
        items: List<CoreInfoUI>
    ) {
        adapter.setListData(items)
        menuItemLazy.value.isEnabled =
            items.any { it.needUpdate }
    }

    override fun initView() {
        // set state view retry click listener
        stateViewLazy.value.setOnRetryClickListener(object : StateView.OnRetryClickListener {
            // Retry reruns the remote size lookup only; it does not sync cores again.
            override fun onRetryClick() {
                lifecycleScope.launch {
                    fetch()
                }
            }
        })

        // init menu item click listener
        binding.toolbar.setOnMenuItemClickListener {
            onOptionsItemSelected(it)
        }

        // init recycler view
        binding.recyclerView.layoutManager =
            LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        // With animations turned off, notifyDataSetChanged after updates does not animate rows.
        binding.recyclerView.itemAnimator = null  // 禁用动画

        // register recycler view click event
        adapter.addOnDebouncedChildClick(R.id.download) { _, v, p ->
            val cli = adapter.getItem(p) as CoreInfoUI
            // Uses the same destination rule as updateAll: the parent folder of the row's
            // corePath.
            val coreFile = File(cli.corePath!!).parentFile!!
            val info = DlInfo(
                cli.url,
                null,
                FileUtils.getFileName(cli.url)!!,
                coreFile.absolutePath,
                true
            )
            onDownloadClicked(
                info,
                v as DlButton,
                cli
            )
        }
        adapter.addOnDebouncedChildClick(R.id.btnSetting) { _, _, p ->
            lifecycleScope.launch {
                onSettingClicked(adapter.getItem(p) as CoreInfoUI?)
            }
        }
        // download all button click listener
        menuItemLazy.value.setOnMenuItemClickListener {
            // Returning true consumes the click; other ids fall through with false.
            when (it.itemId) {
                R.id.downloadAll -> {
                    lifecycleScope.launch {
                        updateAll()
                    }
                    true
                }

                else -> false
            }
        }
    }

    override fun createViewBinding(): ActivityCoresBinding {
        return ActivityCoresBinding.inflate(layoutInflater)
    }

    /**
     * 核心列表
     */
    lateinit var items: List<CoreInfoUI>

    /**
     * Flattens the synced map into (core info, emulator name) pairs and groups them by core name,
     * so a core used by several emulators appears once with all their ids. For example, core "x"
     * listed under A and B becomes one row whose emuIds holds the ids of whichever names
     * Emu.fromName resolves. The first pair's CoreInfo2 supplies the row's fields.
     */
    override fun loadData() {
        lifecycleScope.launch {
            val cores = ChannelUtils.channelCore.syncCores()
            val pairs = mutableListOf<Pair<CoreInfo2, String>>()
            cores.forEach { (name, infoList) ->
                pairs.addAll(infoList.map { it to name })
            }
            val grouped = pairs.groupBy { it.first.name }
            items = grouped.map { (name, pairList) ->
                val coreInfo = pairList.first().first
                val ids = pairList.mapNotNull {
                    Emu.fromName(it.second)?.id
                }

                val coreName = coreInfo.fileName
                    ?.let {
                        ChannelUtils.channelCore
                            .resolveCoreName(it)
                    }

                val cli = CoreInfoUI(
                    icoUrl = coreInfo.icon,
                    url = ChannelUtils.channelCore.buildCoreLabel(coreInfo),
                    name = coreInfo.name,
                    emuIds = ids,
                    version = coreInfo.version,
                    corePath = coreName,
                    showSettingBtn = ids.firstOrNull()
                        ?.let { ChannelUtils.channelCore.createCoreIntent(it) } != null,
                    emuCore = coreInfo.emuCore
                )
                // Rows with an empty url and no settings screen are dropped, since they can
                // neither be downloaded nor configured.
                val isRepeated = cli.url.isEmpty() &&
                    !cli.showSettingBtn
                if (isRepeated) {
                    // 滤除冗余
                    return@map null
                }
                cli
            }.filterNotNull().sortedBy { it.name }

            // fetch is started only after `items` is assigned, because reading the lateinit
            // property earlier would throw.
            lifecycleScope.launch {
                fetch()
            }
        }
    }

    val adapter by lazy { CoreAdapter() }

    /**
     * 获取url文件大小列表
     */
    private suspend fun fetch() {
        // The loading view stays visible for the whole network lookup, and content is shown only
        // after the adapter has the updated rows.
        stateViewLazy.value.showLoading()
        fillUrlFileSize(items)
        updateMenuEnabled(items)
        stateViewLazy.value.showContent()
    }

    /**
     * 安装完成
     */
    private fun finishInstall(
        files: List<File>,
        cli: CoreInfoUI
    ) {
        // 覆盖核心
        cli.corePath?.let {
            // Only the first file with a "so" extension (case-insensitive) is moved onto corePath;
            // any other downloaded files stay where they are.
            files.firstOrNull { ff ->
                ff.extension.equals("so", true)
            }?.renameTo(File(it))
        }
        // 更新修改时间
        urlFileInfos?.let {
            // Stores the remote modification time so the next fillUrlFileSize finds no difference.
            // It expects cli.url to have an entry in the map.
            CoreHelper2.saveModifyTime(cli.url, it[cli.url]!!.modifyTime)
        }
        // 重设
        cli.installed = true
        // Marking the row as installed and up to date is what lets setButtonDownloadDone and
        // updateMenuEnabled reflect the new state.
        cli.needUpdate = false
        // 更新勾选菜单
        ThreadUtils.runOnUiThread {
            // The adapter and menu are updated on the UI thread.
            updateMenuEnabled(items)
        }
    }

}
