/*
 * Runs the app's main screen. At startup it first checks that the configured root directory is
 * usable, meaning it is the ROM directory or lies on an SD card with free space, and asks the user
 * when it is not. It then waits for launcher tasks and database setup, builds the tabs and the
 * view pager from the channel app, and ties tab selection to the pager. It also adds a double-back
 * exit, shows a recommended-games dialog or runs an update check, and forwards any gameId extra.
 * The field tabPosition is restored in onCreate and onRestoreInstanceState, saved in
 * onSaveInstanceState, and applied again in onResume and at the end of initView.
 */
package com.zenverex.emulator64.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ViewUtils
import com.valranex.common.base.IBase
import com.valranex.common.extension.logger
import com.valranex.common.inet.getGameService
import com.valranex.common.permission.PermissionHelper
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.google.android.material.tabs.TabLayout
import com.zenverex.emulator64.Constant
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseVMActivity
import com.zenverex.emulator64.databinding.ActivityMainBinding
import com.zenverex.emulator64.dialogs.RecommendGameDialog
import com.zenverex.emulator64.listener.SimpleTabSelectedListener
import com.zenverex.emulator64.utils.CheckUpdateHelper
import com.zenverex.emulator64.utils.Events
import com.zenverex.emulator64.utils.LauncherHelper
import com.zenverex.emulator64.utils.MMKVUtils
import com.zenverex.emulator64.utils.SDCardUtils2
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.emulator64.vm.MainViewModel
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus

class MainActivity : BaseVMActivity<ActivityMainBinding, MainViewModel>() {

    companion object {
        const val defaultTabPosition = 0
    }

    /**
     * This is the optional "gameId" extra from the launching intent. It is read lazily, so it is
     * only read the first time it is used.
     */
    private val gameId by lazy { intent.getStringExtra("gameId") }

    override fun initView() {
        lifecycleScope.launch {
            // Suspends the startup until the root directory is settled. The Boolean result is not
            // used, so setup continues whichever way the user answers.
            suspendCancellableCoroutine<Boolean> { continuation ->
                if (PathUtils2.romsDirLazy.value == PathUtils2.getRootDir()) {
                    continuation.resume(true)
                } else {
                    val sdCardInfos = SDCardUtils2.listSdCards()
                    // SD cards that report zero available space are dropped. For example, a root
                    // directory of /storage/ABCD-1234/emu matches a card at /storage/ABCD-1234
                    // because the path contains the card path.
                    val isMatchSdCard = sdCardInfos
                        .filter { it.availableSize != 0L }
                        .any { PathUtils2.getRootDir().contains(it.path) }
                    if (isMatchSdCard) {
                        continuation.resume(true)
                    } else {
                        // OK keeps the current root directory. Cancel switches rootDir2 to the
                        // external storage path before the coroutine resumes.
                        ChannelUtils.channelView.confirmDialog(
                            StringUtils.getString(R.string.hint),
                            getString(R.string.rootdir_no_free_msg, PathUtils2.getRootDir()),
                            StringUtils.getString(R.string.ok),
                            onOk = { continuation.resume(true) },
                            onCancel = {
                                SP2Utils.rootDir2 = PathUtils.getExternalStoragePath()
                                continuation.resume(false)
                            }
                        )
                    }
                }
            }
            IBase.showMessageWithDefault(this@MainActivity, getString(R.string.init_db))
            // Waits for the launcher tasks to finish before the view model sets up its data, so
            // that work runs only after those tasks are done.
            LauncherHelper.waitTasksOver()
            viewModel.initDataIfNeed()

            this@MainActivity.logger.log(Log.INFO, "main init")
            //加载tabLayout
            ChannelUtils.channelApp.createTabs(binding.tabLayout).forEach {
                binding.tabLayout.addTab(it)
            }
            // Clearing the existing listeners first leaves this one as the only listener that
            // moves the pager.
            binding.tabLayout.clearOnTabSelectedListeners()
            binding.tabLayout.addOnTabSelectedListener(object : SimpleTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab == null) return
                    binding.viewPager.setCurrentItem(tab.position, false)
                    tabPosition = tab.position
                    // The tab is matched by its localized label. The needScanGame flag is cleared
                    // before storage permission is requested, so choosing the tab again does not
                    // request it again.
                    if (tab.text == getString(R.string.browse_game)) {
                        val needScanGame = MMKVUtils.needScanGame
                        if (needScanGame) {
                            MMKVUtils.needScanGame = false
                            PermissionHelper.requestStorage {
                                lifecycleScope.launch {
                                    ChannelUtils.channelApp.refreshUser(false)
                                }
                            }
                        }
                    }
                }
            })
            // For each tab, long clicks are consumed. The first child view is resized to a square
            // of 11 × Constant.size, with a bottom margin of 3 × Constant.size.
            for (i in 0 until binding.tabLayout.tabCount) {
                val tabView = binding.tabLayout.getTabAt(i)?.view!!
                tabView.setOnLongClickListener { true }
                val image = tabView.getChildAt(0)
                val layoutParams = LinearLayout.LayoutParams(
                    Constant.size * 11,
                    Constant.size * 11
                )
                layoutParams.setMargins(0, 0, 0, Constant.size * 3)
                image.layoutParams = layoutParams
            }

            // Swiping is disabled, so the pager changes page only when a tab is selected.
            binding.viewPager.setUserInputEnabled(false)
            //设置预加载
            binding.viewPager.setOffscreenPageLimit(5)
            binding.viewPager.setAdapter(ChannelUtils.channelApp.createMainPageAdapter(this@MainActivity))
            this@MainActivity.logger.log(Log.INFO, "initTabPosition ${tabPosition}")
            // Selecting the restored tab triggers the listener above, which moves the pager to the
            // same position.
            val tab = binding.tabLayout.getTabAt(tabPosition)
            binding.tabLayout.selectTab(tab, true)


            //两次返回退出
            onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
                // This value starts at 0, so the first back press always falls into the toast
                // branch. For example, presses at 10000 ms and 11500 ms are 1500 ms apart, which
                // is under 2000, so the app exits.
                var lastBackPressTime = 0L
                override fun handleOnBackPressed() {
                    if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                        logger.log(Log.INFO, "back exit")
                        XJUtils.exitApp()
                    } else {
                        ToastUtils.showShort(R.string.press_twice)
                        lastBackPressTime = System.currentTimeMillis()
                        // Each press outside the 2000 ms window restarts the window and posts
                        // WillExited.
                        EventBus.getDefault().post(Events.WillExited())
                    }
                }
            })
            lifecycleScope.launch {
                if (MMKVUtils.showRecommendGame) {
                    // The flag is cleared only when the request succeeds. With fewer than 6 games,
                    // for example 4, the code waits and then checks for updates. With 6 or more,
                    // it shows only the first 6 in the dialog and skips the update check.
                    ReqCoroutine
                        .launch { getGameService().getGameList(page = 0, pageSize = 6, recommend = 1) }
                        .setSuccessCallback(null) { _, it ->
                            MMKVUtils.showRecommendGame = false
                            val gamelist = it.data?.gamelist
                            if (gamelist.isNullOrEmpty() || gamelist.size < 6) {
                                delay(4_000)
                                CheckUpdateHelper(this@MainActivity).checkUpdate(false)
                            } else {
                                RecommendGameDialog(
                                    this@MainActivity,
                                    gamelist.subList(0, 6),
                                    MainActivityFunction(this@MainActivity, 1)
                                ).show()
                            }
                        }
                } else {
                    // Waits 4000 ms before checking for updates, the same delay used on the
                    // short-list path.
                    delay(4_000)
                    CheckUpdateHelper(this@MainActivity).checkUpdate(false)
                }
            }

            binding.viewPager.post(Runnable {
            })
            logger.log(Log.INFO, "main game id. ${gameId}")
            // This runs only when the intent carried a gameId, and needCancel is set to true.
            gameId?.let {
                // IChannelApp declares launchGame(gameId, emuCore, archivePath, isDownloadGame, callback) as showMessage
                ChannelUtils.channelApp.showMessage(it, needCancel = true)
            }
            // Clears needScanGame 5 seconds after startup, so a browse-tab scan can only be
            // triggered within that window.
            ViewUtils.runOnUiThreadDelayed({ MMKVUtils.needScanGame = false }, 5000)
        }
    }

    override fun createViewBinding(): ActivityMainBinding =
        ActivityMainBinding.inflate(layoutInflater)

    /**
     * Activity results are also handed on to the channel region handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ChannelUtils.channelRegion.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Defaults to 0 and holds the selected tab across saving and restoring state.
     */
    private var tabPosition = defaultTabPosition

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the restored value is in place before the base class's
        // creation work runs.
        tabPosition = savedInstanceState?.getInt("tab_position", defaultTabPosition) ?: defaultTabPosition
        logger.log(Log.DEBUG, "initTabPosition =  $tabPosition")
        super.onCreate(savedInstanceState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getInt without a default returns 0 when the key is missing.
        tabPosition = savedInstanceState.getInt("tab_position")
    }

    override fun onResume() {
        super.onResume()
        // If the tabs have not been added yet, getTabAt returns null here.
        val tab = binding.tabLayout.getTabAt(tabPosition)
        binding.tabLayout.selectTab(tab, true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        logger.log(Log.DEBUG, "onSaveInstanceState. tab_position : $tabPosition")
        // The "tab_position" key must match the key read in onCreate and onRestoreInstanceState.
        outState.putInt("tab_position", tabPosition)
    }
}
