/*
 * Lets the user edit the key mappings of one port, for a game, an emulator or a default config,
 * shown as rows that each hold a mutable list of key codes. onCreate stores the port from the
 * intent in the view model, and initView loads the mappings for the current configIndex, emuId and
 * gamePath. It also wires each row's child views to removal or to a KeySettingDialog. Each key
 * change or removal edits the row's list in place, flags the row as modified, sets
 * viewModel.saveFailed and passes the adapter to viewModel.onMappingChanged. While saveFailed is
 * set, going back or switching port first asks the user to confirm discarding.
 */
package com.zenverex.emulator64.activities

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.valranex.common.Emu
import com.valranex.common.db.getDatabase
import com.valranex.common.decoration.GridSpacingItemDecoration
import com.valranex.common.decoration.SpacingItemDecoration
import com.valranex.common.utils.KeyMappingHelper
import com.valranex.common.utils.XJUtils2
import com.valranex.common.viewmodel.ButtonMappingViewModel
import com.gyf.immersionbar.ImmersionBar
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.ButtonMappingAdapter
import com.zenverex.emulator64.base.BaseVMActivity
import com.zenverex.emulator64.base.BottomAlertDialog
import com.zenverex.emulator64.databinding.ActivityButtonMappingBinding
import com.zenverex.emulator64.dialogs.KeySettingDialog
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

class ButtonMappingActivity :
    BaseVMActivity<ActivityButtonMappingBinding, ButtonMappingViewModel>() {
    /**
     * Assigned in initView; removeMapping, showKeyDialog and the dialog listeners all read rows
     * through it, so they must not run before initView.
     */
    lateinit var adapter: ButtonMappingAdapter
    /**
     * The port menu item, whose title always shows the name of the current configIndex; calls use
     * ?. because findItem may return null.
     */
    val menuItem by lazy {
        binding.toolbar.menu.findItem(R.id.menu_port_switch)
    }
    val secondaryMenuItem by lazy {
        binding.toolbar.menu.findItem(R.id.menu_secondary_switch)
    }
    /**
     * Indexed by configIndex, so index 0 to 3 map to the four port labels and any other index
     * fails the lookup.
     */
    val portNames by lazy {
        listOf(getString(R.string.Port1), getString(R.string.Port2), getString(R.string.Port3), getString(R.string.Port4))
    }

    companion object {
        /**
         * Port used when the launching intent carries no "port" extra.
         */
        const val defaultIndex: Int = 0
    }

    /**
     * Suspends until the user decides; with nothing unsaved it returns true at once, and since the
     * dialog cannot be cancelled, one of its two buttons always completes the deferred.
     */
    private suspend fun confirmDiscardChanges(): Boolean {
        if (viewModel.saveFailed) {
            val deferred = CompletableDeferred<Boolean>()
            BottomAlertDialog.Builder(this, R.style.AppAlertDialog)
                .setTitle(R.string.unsaved_changes)
                .setCancelable(false)
                .setMessage(R.string.this_changes_unsaved_discard)
                .setPositiveButton(R.string.discard) { _, _ -> deferred.complete(true) }
                .setNegativeButton(R.string.cancel) { _, _ -> deferred.complete(false) }
                .show()
            // Suspends the caller's lifecycleScope coroutine, not the main thread.
            return deferred.await()
        }
        return true
    }

    override fun createViewBinding() = ActivityButtonMappingBinding.inflate(layoutInflater)

    override fun initView() {
        // A gamePath of "0" means no game; a per-game config is never shown on index 0, so a
        // request for 0 becomes 1 and the menu shows the second port name.
        if (viewModel.gamePath != "0") {
            // The title falls back to an empty string when no game record matches the path.
            val gameInfo = getDatabase().dlGameDao().findByGameId(viewModel.gamePath)
            binding.toolbar.title = gameInfo?.gameName ?: ""
            if (viewModel.configIndex == 0) {
                viewModel.configIndex = 1
            }
        } else if (viewModel.emuId != 0) {
            binding.toolbar.title = Emu.fromId(viewModel.emuId)?.displayName() ?: ""
        } else if (viewModel.configIndex != 0) {
            binding.toolbar.title =
                this.getString(R.string.default_config_port, viewModel.configIndex)
        }
        menuItem?.title = portNames[viewModel.configIndex]

        // Landscape shows two columns, portrait a single vertical list, both with 9dp spacing
        // between rows.
        val itemDec = ScreenUtils.isLandscape().let {
            val spacing = SizeUtils.dp2px(9f)
            if (it) {
                binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
                GridSpacingItemDecoration(2, spacing)
            } else {
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                SpacingItemDecoration(spacing, RecyclerView.VERTICAL)
            }
        }
        binding.recyclerView.addItemDecoration(itemDec)
        adapter =
            ButtonMappingAdapter(
                KeyMappingHelper.loadMappings(viewModel.configIndex, viewModel.emuId, viewModel.gamePath)
            ).apply {
                // The clicked view's tag holds the index of its mapping slot (set by the adapter);
                // its id goes with the refresh so the row keeps focus on it.
                this.addOnItemChildClickListener(R.id.iv_remove_key) { _, view, position ->
                    val mappingIndex = view.tag as Int
                    removeMapping(
                        position,
                        mappingIndex,
                        view.id
                    )
                }
                // Both key slots open the dialog in mode 0 and pass the clicked view's id as the
                // refresh payload.
                for (keyView in listOf(R.id.tv_key1, R.id.tv_key2)) this.addOnItemChildClickListener(keyView) { _, view, position ->
                    val mappingIndex = view.tag as Int
                    showKeyDialog(
                        position,
                        mappingIndex,
                        0,
                        view.id
                    )
                }
                // Modes 1 to 3 (mouse, trigger, joystick) pass the slot index, not the view id, as
                // the refresh payload.
                this.addOnItemChildClickListener(R.id.mouse_setting) { _, view, position ->
                    val mappingIndex = view.tag as Int
                    showKeyDialog(
                        position,
                        mappingIndex,
                        1,
                        mappingIndex
                    )
                }
                this.addOnItemChildClickListener(R.id.trigger_setting) { _, view, position ->
                    val mappingIndex = view.tag as Int
                    showKeyDialog(
                        position,
                        mappingIndex,
                        2,
                        mappingIndex
                    )
                }
                this.addOnItemChildClickListener(R.id.joy_stick_setting) { _, view, position ->
                    val mappingIndex = view.tag as Int
                    showKeyDialog(
                        position,
                        mappingIndex,
                        3,
                        mappingIndex
                    )
                }
            }
        binding.recyclerView.adapter = adapter
        // The toolbar arrow goes through the back dispatcher, so it gets the same discard check as
        // system back.
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Always enabled, so back never finishes the screen directly; finishing happens only
        // inside onBackClicked.
        this.onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackClicked()
            }
        })
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menu_port_switch -> {
                    onActionGamepadNumberClicked()
                    true
                }
                R.id.menu_default -> {
                    // A null config counts as not default, so the menu item then sets the default.
                    val oldValue = viewModel.currentConfig?.isDefault
                    if (oldValue == true) {
                        viewModel.removeDefault(adapter)
                    } else {
                        viewModel.setDefault(adapter)
                    }
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    private fun onBackClicked() {
        lifecycleScope.launch {
            // The screen finishes only if the user agrees to discard.
            if (confirmDiscardChanges()) {
                finish()
            }
        }
    }

    /**
     * After the discard check, a single-choice list preselects the current port; picking one
     * reloads the rows from KeyMappingHelper, so any unsaved edits in the list are replaced.
     */
    fun onActionGamepadNumberClicked() {
        lifecycleScope.launch {
            // The port picker is shown only if the user agrees to discard.
            if (!confirmDiscardChanges()) return@launch
            BottomAlertDialog.Builder(this@ButtonMappingActivity, R.style.AppAlertDialog)
                .setTitle(R.string.gamepad_number)
                .setSingleChoiceItems(portNames.toTypedArray(), viewModel.configIndex) { dialog, which ->
                    dialog.dismiss()
                    viewModel.configIndex = which
                    menuItem?.title = portNames[which]
                    adapter.submitList(KeyMappingHelper.loadMappings(viewModel.configIndex, viewModel.emuId, viewModel.gamePath))
                    viewModel.onMappingChanged(adapter)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    /**
     * removeAt shifts later codes down one slot, e.g. removing slot 0 of [29, 62] leaves [62];
     * mappingIndex must lie within the list. The pair (position, secondIndex) goes to the adapter
     * as a partial-refresh payload.
     */
    fun removeMapping(position: Int, mappingIndex: Int, secondIndex: Int) {
        viewModel.saveFailed = true
        adapter.getItem(position)?.modify = true
        // The !! throws if no row exists at position.
        val mapping = adapter.getItem(position)!!.mapping
        mapping.removeAt(mappingIndex)
        adapter.notifyItemChanged(position, position to secondIndex)
        viewModel.onMappingChanged(adapter)
    }

    /**
     * Only mode 0 reads the current code to show its label; the other modes pass 0 as the code and
     * show a generic prompt.
     */
    fun showKeyDialog(position: Int, mappingIndex: Int, mode: Int, secondIndex: Int) {
        val mapping = adapter.getItem(position)?.mapping!!
        val keyCode = if (mode == 0) mapping[mappingIndex] else 0
        val displayStr = if (mode == 0) {
            this.getString(R.string.message_position, XJUtils2.getKeyLabel(keyCode))
        } else this.getString(R.string.place_press_button)
        val dialog = KeySettingDialog(this@ButtonMappingActivity, displayStr,
            keySettingListener(position, mode, keyCode, mappingIndex, secondIndex)
        )
        dialog.show()
    }

    /**
     * The returned listener captures these arguments, so each dialog edits the slot that opened
     * it.
     */
    private fun keySettingListener(position: Int, mode: Int, keyCode: Int, mappingIndex: Int, secondIndex: Int) =
        object : KeySettingDialog.KeySettingListener {
            override fun onSetSingleKey(singleKey: KeySettingDialog.SingleKeyData) {
                val orignalKeyCode = keyCode
                val keycodeInt = singleKey.keyCode
                // Codes set in the non-key modes are stored offset by 1000
                val newKeyCode = if (mode == 0) {
                    keycodeInt
                } else {
                    // In modes 1 to 3 the captured code is always 0 (see showKeyDialog), so a
                    // pressed code of 96 is stored as 1096.
                    if (orignalKeyCode == 0) {
                        keycodeInt + 1000
                    } else {
                        orignalKeyCode
                    }
                }
                viewModel.saveFailed = true
                adapter.getItem(position)?.modify = true
                val mapping = adapter.getItem(position)!!.mapping
                // Overwrites the slot in place, so mappingIndex must already exist in the list.
                mapping[mappingIndex] = newKeyCode
                adapter.notifyItemChanged(position, position to secondIndex)
                viewModel.onMappingChanged(adapter)
            }

            override fun onDeleteSingleKey() {
                removeMapping(position, mappingIndex, secondIndex)
            }

            override fun onStatusChanged(status: Int) {

            }
        }

    /**
     * The port is stored before super.onCreate, falling back to defaultIndex, and setTheme must
     * come before super.onCreate for the theme to reach the inflated views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel.launchIntent = intent
        viewModel.configIndex = intent.getIntExtra("port", defaultIndex)

        // A themeRes of 0 keeps the theme declared for the activity.
        if (viewModel.themeRes.value != 0) {
            setTheme(viewModel.themeRes.value)
        }

        super.onCreate(savedInstanceState)
    }

    override fun applyImmersionBar() {
        // Without the default status bar, the status bar is made transparent so content draws
        // beneath it.
        if (viewModel.defaultStatusBar.value) {
            super.applyImmersionBar()
        } else {
            ImmersionBar.with(this).transparentStatusBar().init()
        }
    }

    override fun onDestroy() {
        XJUtils2.printMappingInfo(viewModel.emuId, viewModel.gamePath)

        super.onDestroy()
    }
}
