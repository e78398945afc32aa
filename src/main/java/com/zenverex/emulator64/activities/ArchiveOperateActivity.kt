/*
 * Shows a paged list of save archives for one game. From it the user can load, back up, delete,
 * share or rename an archive, or clear every local state. All behaviour is driven by launch extras
 * read lazily from the intent. initView closes the screen when the game id or title is missing,
 * loadData feeds paging data from ArchiveViewModel into the adapter, and onResume refreshes it.
 * Tapping an archive downloads its file through the view model if it is absent, then starts the
 * game from it. If the game itself is not installed, a download of the game is offered instead.
 */
package com.zenverex.emulator64.activities

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.Archive
import com.valranex.common.entities.GameStateInfo2
import com.valranex.common.extension.bindAdapter
import com.valranex.common.extension.logger
import com.valranex.common.inet.xjHttp
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.Constant
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.ArchiveOperatePagingAdapter
import com.zenverex.emulator64.base.BaseVMActivity
import com.zenverex.emulator64.databinding.ActivityArchiveOperateBinding
import com.zenverex.emulator64.extension.startActivity
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.emulator64.vm.ArchiveViewModel
import kotlinx.coroutines.launch

class ArchiveOperateActivity : BaseVMActivity<ActivityArchiveOperateBinding, ArchiveViewModel>() {
    /**
     * These extras are read lazily from the intent; gameId and gameName are null when the extras
     * are absent, which initView checks before anything else uses them.
     */
    private val gameId by lazy { intent.getStringExtra("gameId") }
    private val emuCore by lazy { intent.getStringExtra("emuCore") }
    /**
     * Defaults to 0 when absent; getLocalStates passes it to Emu.fromId and asserts that the
     * result is non-null.
     */
    private val emuId by lazy { intent.getIntExtra("emuId", 0) }
    private val gameName by lazy { intent.getStringExtra("title") }
    /**
     * When true, the clear-all menu item is hidden and a successful start from an archive finishes
     * this screen.
     */
    private val loadChoose by lazy { intent.getBooleanExtra("load_choose", false) }
    private val showEmuCore by lazy { intent.getBooleanExtra("show_emu_core", false) }

    private val menuItem by lazy {
        (binding as ActivityArchiveOperateBinding).c.menu.findItem(
            R.id.menu_archive_operate_var_style
        )
    }
    /**
     * Internal so the refreshArchiveAdapter extension can reach it; each menu action reloads the
     * list only when the view model's completion callback fires.
     */
    internal val adapter by lazy {
        ArchiveOperatePagingAdapter(
            showGroupName = false,
            showEmuCore = showEmuCore, itemClickAction = {
                lifecycleScope.launch {
                    val exist = FileUtils.isFileExists(
                        PathUtils2.resolveArchivePath(
                            it
                        )
                    )
                    // A missing file is fetched only for non-local games: for a local game a toast
                    // is shown and nothing starts, otherwise the game starts inside the download
                    // callback.
                    if (!exist) {
                        logger.i("not exist archive. ${it.gameId}/${it.md5}/${PathUtils2.resolveArchivePath(it)}")
                       if(Game2Utils.isLocalGame(it.gameId!!)){
                           ToastUtils.showShort(R.string.not_supported_game2)
                           return@launch
                       }
                        viewModel.dlArchive(it){
                            startGameFromArchive(it)
                        }
                    } else {
                        startGameFromArchive(it)
                    }

                }

            }, actionItemClick = { menu, archive ->
                when (menu) {
                    R.id.cloud_backup -> {
                        viewModel.onCloudBackupClicked(archive) {
                           refreshArchiveAdapter()
                        }
                    }

                    R.id.delete -> {
                        viewModel.confirmDeleteArchive(archive) {
                          refreshArchiveAdapter()
                        }
                    }

                    R.id.share -> {
                        viewModel.onArchiveShareClicked(archive) {
                          refreshArchiveAdapter()
                        }
                    }

                    R.id.rename -> {
                        viewModel.showRenameDialog(archive) {
                         refreshArchiveAdapter()
                        }
                    }
                }
            }
        )
    }

    /**
     * Deletes the remote archives, then the database rows, then each local state file with its
     * .png companion. Nothing here catches errors, so if the remote call throws, the later steps
     * do not run.
     */
    private suspend fun clearLocalStates() {
        xjHttp.archiveAllDelete(gameId!!)
        getDatabase().archiveDao().deleteByGameId(gameId!!)
        getLocalStates(gameId!!).forEach {
            FileUtils.delete(it.path)
            FileUtils.delete("${it.path}.png")
        }
    }


    /**
     * Returns an empty list when the game path cannot be resolved. With no emuCore extra it
     * queries every core file listed for the emulator and concatenates the results; for example,
     * two cores with 3 and 2 states give 5 entries. Otherwise it queries only the given core.
     */
    private suspend fun getLocalStates(gameId: String): List<GameStateInfo2> {
        val resolveGameId = Game2Utils.gameAbsolutePath(gameId) ?: return emptyList()
        return if (emuCore == null) {
            val emuCores = ChannelUtils.channelCore.listCoreFiles(Emu.fromId(emuId)!!.emuName)
            emuCores
                .map { ChannelUtils.channelCore.queryCores(resolveGameId, null, it.emuCore) }
                .fold(mutableListOf<GameStateInfo2>()) { acc, list ->
                    acc.addAll(list)
                    acc
                }
        } else {
            ChannelUtils.channelCore.queryCores(resolveGameId, null, emuCore!!)
        }
    }

    override fun initView() {
        // Later code asserts both values non-null, so the screen closes instead of continuing.
        if (gameId == null || gameName == null) {
            logger.w("gameId = $gameId, gameName = $gameName")
            finish()
            return
        }
        (binding as ActivityArchiveOperateBinding).c.title = gameName
        (binding as ActivityArchiveOperateBinding).b.setHasFixedSize(true)
        XJUtils2.setupRecyclerLayoutDefault((binding as ActivityArchiveOperateBinding).b, 2, Constant.limit)
        (binding as ActivityArchiveOperateBinding).b.bindAdapter(adapter = adapter)
        menuItem.isVisible = !loadChoose
        menuItem.setOnMenuItemClickListener {
            // The list is refreshed only after every deletion has finished.
            lifecycleScope.launch {
                clearLocalStates() // 清除本地的状态
                refreshArchiveAdapter()
            }
            true
        }
    }

    override fun onResume() {
        super.onResume()
        adapter.refresh()
    }

    override fun createViewBinding(): ActivityArchiveOperateBinding = ActivityArchiveOperateBinding.inflate(layoutInflater)

    override fun loadData() {
        lifecycleScope.launch {
            viewModel.findGameArchive(
                gameId!!,
                gameName!!,
                emuId,
                emuCore
            ).cachedIn(viewModel.viewModelScope).collect {
                adapter.submitData(it)
            }
        }
    }

    /**
     * Copies the installed game's emuId into the archive when the archive lacks one. With no emuId
     * at all it only logs. If the game is not in the download database, it offers a game download.
     * Otherwise it launches the game with the archive path as the state to load.
     */
    private suspend fun startGameFromArchive(it: Archive) {

        val gameInfo = getDatabase().dlGameDao().getByGameId(it.gameId!!)
        if (it.emuId == null) it.emuId = gameInfo?.emuId
        val emuId = it.emuId
        if (emuId == null) {
            logger.w("archive.emuId is null")
        } else if (gameInfo == null) {
            logger.i("game ${it.gameName}/${it.gameId} no exist in db")
            XJUtils.showMessageDialog(R.string.game_not_installed2) { _ ->
                fireDownloadGame(it.gameId!!)
            }
        } else {
            XJUtils2.startGameDefault(
                it.gameId!!,
                emuId,
                it.emuCore,
                PathUtils2.resolveArchivePath(it)
            )
            if (loadChoose) finish()
        }
    }


    companion object {
        /**
         * Writes the extras that the lazy properties above read; show_emu_core is always true from
         * here.
         */
        fun start(
            gameId: String,
            emuCore: String?,
            gameName: String,
            emuId: Int,
            loadChoose: Boolean
        ) {
            startActivity(ArchiveOperateActivity::class.java, Bundle()
                .apply {
                    putString("gameId", gameId)
                    putString("emuCore", emuCore)

                    putString("title", gameName)
                    putInt("emuId", emuId)
                    putBoolean("load_choose", loadChoose)
                    putBoolean("show_emu_core", true)
                }
            )
        }
    }
}
