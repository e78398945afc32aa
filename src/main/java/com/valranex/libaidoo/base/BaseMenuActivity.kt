package com.valranex.libaidoo.base

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import app.provider.SingletonProvider
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.lorlaro.retrorunner.RetroRunnerInterOp
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.EmuSetting
import com.valranex.common.extension.logger
import com.valranex.common.extension.onClick
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.ConfigMerger
import com.valranex.common.utils.addFocusScaleListeners
import com.valranex.common.utils.Game2Utils
import com.valranex.common.viewmodel.ButtonMappingViewModel
import com.valranex.libaidoo.R
import com.valranex.libaidoo.activities.CheatsInGameAutoSizeActivity
import com.valranex.libaidoo.activities.ComboKeyActivity
import com.valranex.libaidoo.activities.PortsAutoSizeActivity
import com.valranex.libaidoo.activities.RapidFireSettingActivity
import com.valranex.libaidoo.entries.GameMenuItem
import com.valranex.libaidoo.utils.CoreHelper
import com.valranex.libaidoo.viewmodel.GameMenuViewModel
import com.gyf.immersionbar.ImmersionBar
import com.zenverex.emulator64.activities.ArchivesInGameActivity
import com.zenverex.emulator64.activities.ButtonMappingActivity
import com.zenverex.emulator64.activities.SelectStageActivity

/**
 * Base activity for game menus.
 *
 * @param VB ViewBinding type for the activity layout
 */
abstract class BaseMenuActivity<VB : ViewBinding> : BaseLorlaroActivity<VB>(),
    IMenuListener {

    // ==================== Intent Extras ====================

    val romPath: String by intentExtraString("ROM")
    /**
     * Read through intentExtraDouble; the speed-menu code multiplies it by 10 and truncates, so
     * 1.0 becomes 10 and 0.2 becomes 2.
     */
    val speed: Double by intentExtraDouble("SPEED")
    val slotCount: Int by intentExtraInt("DISKS")
    val selectedIndex: Int by intentExtraInt("AspectRatio")
    val item18Enabled: Boolean by intentExtraBoolean("HapticFeedback")
    val item17Enabled: Boolean by intentExtraBoolean("AudioEnabled")
    val item8Enabled: Boolean by intentExtraBoolean("VpViewVisibility")

    // ==================== Game ====================

    val game: DlGame by lazy { SingletonProvider(1)() as DlGame }

    // ==================== Hidden Menu Items ====================

    /** IDs of menu items removed when the emulator's [Emu.supportArchive] is not set */
    val hiddenIds = listOf(1, 2, 3, 10)

    // ==================== ViewModel ====================

    val viewModel: GameMenuViewModel by viewModels()

    // ==================== Activity Result Launcher ====================

    /**
     * Launcher for sub-activities (Archives, Controls, Select Stage, etc.)
     */
    val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // The screen's result (cmd and its arguments) becomes the menu's own result for the runner;
        // the menu closes when the screen asks for it with "closeMenu".
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, result.data)
            if (result.data?.getBooleanExtra("closeMenu", false) == true) {
                finish()
            }
        }
    }

    // ==================== Setup ====================

    override fun initView() {
        // Register BackPress callback
        onBackPressedDispatcher.addCallback {
            // Back press only closes the menu and sends no command back to the caller.
            finish()
        }

        // Back button gets focus and click handling
        val view = findViewById<View>(R.id.btn_back)
        // Not every menu layout has a back button, so the lookup can return null and the binding
        // is skipped.
        if (view != null) {
            addFocusScaleListeners(view)
            view.onClick { finish() }
        }

        // Initialize RetroRunner
        RetroRunnerInterOp.init(this)
    }

    /**
     * Final so that every subclass gets the same immersive bar setup.
     */
    final override fun setupStatusBar() {
        val bar = ImmersionBar.with(this)
        bar.transparentStatusBar()
        bar.barParams.fullScreen = true
        bar.fitsSystemWindows(true)
        bar.init()
    }

    // ==================== Menu Item Handling ====================

    /**
     * Handle menu item selection.
     * Shared implementation for all game menus.
     */
    fun handleMenuItem(item: GameMenuItem) {
        val viewModel = viewModel
        val emuId = game.emuId

        // Items without arguments return their command at once; the per-id handling below runs
        // only for items that carry arguments.
        if (!item.hasArgs) {
            viewModel.finishWithResult(this, item.cmd)
            return
        }

        when (item.id) {
            // Save State
            1 -> {
                // The command is sent only from the ad callback, so if the callback never runs,
                // the menu stays open and nothing is sent. The state goes to slot 0, which
                // Continue loads.
                ChannelUtils.channelAd.showAdIfNeed(1, emuId, game.gameId) {
                    viewModel.finishWithResult(this, item.cmd, slot = 0)
                }
            }

            // Continue
            2 -> {
                // Loads the state of slot 0, the one Save State writes.
                viewModel.finishWithResult(this, item.cmd, slot = 0)
            }

            // Archives
            3 -> {
                val gameId = game.gameId
                logger().log(Log.INFO, "rom path. $romPath,  gameId $gameId")

                val intentArchives = Intent(this, ArchivesInGameActivity::class.java)
                    .putExtra("game", game)
                    .putExtra("gameId", gameId)
                    .putExtra("cmd", item.cmd)
                    .putExtra("cmd_save", 10)
                // The result comes back through launcher, which hands it on as the menu result.
                launcher.launch(intentArchives)
            }

            // Cheat
            4 -> {
                ChannelUtils.channelAd.showAdIfNeed(2, emuId, game.gameId) {
                    // the cheat screen works on the runner's cheats through its content provider
                    launcher.launch(
                        Intent(this, CheatsInGameAutoSizeActivity::class.java)
                            .putExtra("gameId", game.gameId)
                            .putExtra("emuCore", game.emuCore)
                            .putExtra("cmd", item.cmd)
                    )
                }
            }

            // Control Mapping
            5 -> {
                val intentCheats = ButtonMappingViewModel.createIntent(
                    this,
                    ButtonMappingActivity::class.java,
                    null,
                    null,
                    game.gameId,
                    game.emuId,
                    null,
                    false
                )
                launcher.launch(intentCheats)
            }

            // Video Filter
            6 -> {
                val resIds = listOf(
                    R.string.emu_video_filter_none,
                    R.string.emu_video_filter_0,
                    R.string.emu_video_filter_1,
                    R.string.emu_video_filter_2,
                    R.string.emu_video_filter_3,
                    R.string.emu_video_filter_4,
                    R.string.emu_video_filter_5
                )
                // The index selected in this dialog is sent as the value, so the order of resIds
                // defines the filter codes: 0 is none, 1 is filter_0, and so on.
                ChannelUtils.channelView.listDialog(
                    getString(R.string.game_config_video_filter),
                    resIds.map { getString(it) },
                    selectedIndex,
                    null
                ) { _, index ->
                    viewModel.finishWithResult(this, item.cmd, value = index)
                }.show()
            }

            // Orientation
            7 -> {
                val items = StringUtils.getStringArray(R.array.emulator_screen_orientation).toList()
                val values =
                    StringUtils.getStringArray(R.array.emulator_screen_orientation_values)
                        .map { it.toInt() }
                val emuSetting = ConfigMerger.mergeConfigs(
                    game.emuId,
                    game.emuCore,
                    game.gameId,
                    ext = "emu",
                    type = EmuSetting::class.java
                ) as EmuSetting
                // If the stored orientation is not in values, this gives -1, which is passed on as
                // the preselected index.
                val selected = values.indexOf(emuSetting.screenOrientation)
                ChannelUtils.channelView.listDialog(
                    getString(R.string.emulator_screen_orientation_title),
                    items,
                    selected,
                    null
                ) { _, which ->
                    val screenOrientation =
                        values[which]
                    // Choosing the orientation that is already set sends nothing, and the menu
                    // stays open. A new one is stored, so the next game start uses it.
                    if (emuSetting.screenOrientation != screenOrientation) {
                        emuSetting.screenOrientation = screenOrientation
                        ConfigMerger.saveConfig(ext = "emu", content = emuSetting)
                        viewModel.finishWithResult(this, item.cmd, value = screenOrientation)
                    }
                }.show()
            }

            // Select Stage
            10 -> {
                val intentSelectStage = Intent(this, SelectStageActivity::class.java).putExtra("game", game)
                launcher.launch(intentSelectStage)
            }

            // Combo Skills
            11 -> {
                // Combo skills are handed to the subclass through IMenuListener and do not finish here.
                onMenuItemSelected(item)
            }

            // Speed
            12 -> {
                // Speeds are stored as tenths, so 2 is 20% and 100 is 1000%, and they line up
                // index by index with labels. A speed outside this list, such as 12, gives indexOf
                // -1. The chosen one is sent as a Float factor (20 goes as 2.0).
                val values = listOf(2, 5, 10, 20, 40, 80, 100)
                val intSpeed = (speed * 10).toInt()
                val preText = getString(R.string.emu_show_speed)
                val labels = listOf(
                    R.string.emulator_speeds_20p,
                    R.string.emulator_speeds_40p,
                    R.string.emulator_speeds_100p,
                    R.string.emulator_speeds_200p,
                    R.string.emulator_speeds_400p,
                    R.string.emulator_speeds_800p,
                    R.string.emulator_speeds_1000p
                ).map { getString(it) }
                ChannelUtils.channelView.listDialog(
                    preText,
                    labels,
                    values.indexOf(intSpeed),
                    null
                ) { _, which ->
                    viewModel.finishWithResult(this, item.cmd, v2 = values[which] / 10f)
                }.show()
            }

            // Switch Disk
            14 -> {
                // Slots are shown 1-based, and the value sent is the 0-based disk index. With
                // slotCount 0 or less the list is empty.
                val saveSlots = (1..slotCount).map { it.toString() }
                ChannelUtils.channelView.listDialog(
                    getString(R.string.emu_fba_default_save_slot),
                    saveSlots
                ) { _, which ->
                    viewModel.finishWithResult(this, item.cmd, value = which)
                }.show()
            }

            // RetroAchievement
            15 -> {
                ChannelUtils.channelAd.showAdIfNeed(6, emuId, game.gameId) {
                    viewModel.finishWithResult(this, item.cmd)
                }
            }

            // Ports AutoSize
            16 -> {
                launcher.launch(
                    Intent(this, PortsAutoSizeActivity::class.java)
                )
            }

            // Rapid Fire Setting
            19 -> {
                launcher.launch(
                    Intent(this, RapidFireSettingActivity::class.java)
                )
            }

            // Switch Buttons
            20 -> {
                val title = getString(R.string.chg_switch_btn_view)
                val fileNames = listOf("M1", "M2", "M3", "M4")
                val currentBtnFile = getString(R.string.chg_switch_btn_auto)
                val currentBtnLocal = getString(R.string.chg_switch_btn_locals)
                val displayNames = fileNames.map { fileName ->
                    val sprite = CoreHelper.getSprite(game.gameId, fileName)
                    when {
                        // A src of 1 gets the "auto" suffix and 0 gets the "locals" suffix; a null
                        // sprite or any other src shows just the bare file name.
                        sprite != null && sprite.src == 1 -> "$fileName - $currentBtnFile"
                        sprite != null && sprite.src == 0 -> "$fileName - $currentBtnLocal"
                        else -> fileName
                    }
                }
                // A row holding a combo of the server is offered for reset; any other row opens the
                // combo key editor for that slot, whose saved keys go back to the game (cmd 25).
                ChannelUtils.channelView.listDialog(
                    title,
                    displayNames
                ) { label, which ->
                    if (label.contains(currentBtnFile)) {
                        val message = getString(R.string.action_input_reset, "[$label] " + getString(R.string.action_input_reset_confirm))
                        ChannelUtils.channelView.confirmDialog(message) {
                            CoreHelper.saveSprite(game.gameId, fileNames[which], null)
                            ToastUtils.showShort(R.string.action_input_reset_done)
                        }
                    } else {
                        launcher.launch(
                            Intent(this, ComboKeyActivity::class.java)
                                .putExtra("param", which)
                                .putExtra("title", fileNames[which])
                        )
                    }
                }.show()
            }

            // Default
            else -> {
            }
        }
    }

    /**
     * Each phase removes items by id, then the titles and states of the remaining items are set in
     * place with also.
     */
    fun buildMenuItems(): ArrayList<GameMenuItem> {
        // Throws if the game has no emuId or if the id maps to no Emu.
        val emuId = game.emuId!!
        val platform = Emu.fromId(emuId)!!

        // Phase 1: Keep item 22 only for NDS
        val phase1 = viewModel.menuLazy.value.filterNot { item ->
            item.id == 22
                && game.emuId != Emu.NDS.id
        }

        // Phase 2: Remove hidden items when the emulator has no full menu
        val phase2 = phase1.filterNot { item ->
            !platform.supportArchive && item.id in hiddenIds
        }

        // Phase 3: Remove item 4 for arcade games not running on the fbneo core
        val phase3 = phase2.filterNot { item ->
            item.id == 4
                && game.emuCore != "fbneo" && game.emuId == Emu.ARCADE.id
        }

        // Phase 4: Remove combo skills and select stage for local games
        val phase4 = phase3.filterNot { item ->
            Game2Utils.isLocalGame(game.gameId) &&
                (item.id == 11 || item.id == 10)
        }
        // Phase 5: Update titles and states
        val result = ArrayList(phase4.map { item ->
            item.also { gmi ->
                when (item.id) {
                    12 -> {
                        // This truncates, so a speed of 1.25 gives 12, and a value missing from
                        // speedMap makes the !! below throw.
                        val speedInt = (speed * 10).toInt()
                        val speedMap = mapOf(
                            2 to R.string.emulator_speeds_20p,
                            5 to R.string.emulator_speeds_40p,
                            10 to R.string.emulator_speeds_100p,
                            12 to R.string.emulator_speeds_120p,
                            15 to R.string.emulator_speeds_150p,
                            20 to R.string.emulator_speeds_200p,
                            40 to R.string.emulator_speeds_400p,
                            80 to R.string.emulator_speeds_800p,
                            100 to R.string.emulator_speeds_1000p,
                        )
                        logger().log(Log.DEBUG, "speed " + speed + ", intSpeed " + speedInt)
                        gmi.titleResId = speedMap[speedInt]!!
                    }

                    // Status 1 means enabled and 2 means disabled. Items 17 and 8 use the same
                    // encoding.
                    18 -> gmi.status = if (item18Enabled) {
                        1
                    } else {
                        2
                    }

                    17 -> gmi.status = if (item17Enabled) {
                        1
                    } else {
                        2
                    }

                    8 ->
                        gmi.status = if (item8Enabled) {
                            1
                        } else {
                            2
                        }
                }
            }
        })
        return result
    }

}
