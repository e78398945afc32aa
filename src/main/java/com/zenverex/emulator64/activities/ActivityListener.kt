/*
 * Routes toolbar menu clicks, a language preference change, list item taps and a scan result to
 * whichever screen this listener was built for. The kind number picks the branch, and target is
 * cast to the screen type that branch expects, so a kind paired with another target type throws
 * ClassCastException at the cast. For menus, kind 0 is button mapping, 3 is the cores filter and
 * any other kind is the gamepad screen. For item taps, kinds 2, 5, 6 and 7 are handled and any
 * other kind falls back to the stage list. The preference and scan-result callbacks ignore kind.
 */
package com.zenverex.emulator64.activities

import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.GamepadMapping
import com.valranex.common.entities.GameStageListResp
import com.valranex.common.entities.OpenVipItemInfo
import com.valranex.common.entities.PlatHelpChild
import com.valranex.common.entities.PlatHelpResp
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.FocusHelper
import com.valranex.common.utils.KeyMappingHelper
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.XJUtils2
import com.valranex.common.viewmodel.ButtonMappingViewModel
import com.zenverex.emulator64.R
import com.zenverex.emulator64.extension.startActivity
import kotlinx.coroutines.launch

class ActivityListener(
    val kind: Int,
    val target: Any
) : Toolbar.OnMenuItemClickListener,
    Preference.OnPreferenceChangeListener,
    BaseQuickAdapter.OnItemClickListener<Any>,
    ActivityResultCallback<ActivityResult> {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                val self = target as ButtonMappingActivity
                val id = item.itemId
                // Restore deletes the saved key configuration for this emulator id, config slot
                // and game path, whether it is stored as a directory or as a single file, then
                // closes the screen.
                if (id == R.id.restore) {
                    val vm = self.viewModel
                    val emuId = vm.emuId
                    val gamePath = vm.gamePath
                    val keyConfFile = XJUtils2.getKeyConfFile(emuId, vm.configIndex, gamePath)
                    if (keyConfFile.isDirectory) {
                        FileUtils.delete(keyConfFile)
                    } else if (keyConfFile.exists() && keyConfFile.isFile) {
                        keyConfFile.delete()
                    }
                    ToastUtils.showShort(R.string.tip_restore_btn_cfg_succeed)
                    self.finish()
                } else if (id == R.id.reset) {
                    val vm = self.viewModel
                    val ad = self.adapter
                    vm.saveFailed = true
                    ad.submitList(KeyMappingHelper.getDefaultKeySettings(vm.emuId))
                    ToastUtils.showShort(R.string.tip_reset_btn_cfg_succeed)
                } else if (id == R.id.action_gamepad_number) {
                    // Runs in a coroutine tied to the activity's lifecycle, so it is cancelled
                    // when the activity is destroyed.
                    self.lifecycleScope.launch {
                        self.onActionGamepadNumberClicked()
                    }
                } else if (id == R.id.save_button_config) {
                    val vm = self.viewModel
                    val ad = self.adapter
                    vm.saveKeyConfig(ad)
                }
                // Every kind-0 menu item is reported as handled, even an id that matches none of
                // the branches above; kinds 3 and the fallback do the same.
                return true
            }

            3 -> {
                val id = item.itemId
                if (id == R.id.action_filter) {
                    val self = target as CoresActivity
                    // The dialog is re-marked with the activity's stored filterSelection before
                    // each show.
                    self.filterDialog.value.markSelected(null, null, self.filterSelection)
                    self.filterDialog.value.show()
                }
                return true
            }

            else -> {
                if (item.itemId == R.id.action_gamepad) {
                    // The cast only checks the target type; the navigation itself uses the
                    // extension startActivity.
                    target as GamepadConnectActivity
                    startActivity(ButtonMappingManagerActivity::class.java, null)
                }
                return true
            }
        }
    }

    override fun onPreferenceChange(preference: Preference, serializable: Any): Boolean {
        // The new value must be a String. It becomes the stored language at once, before the sync
        // runs.
        val value = serializable as String
        target as SystemSettingActivity.SystemSettingFragment
        XJUtils2.showMessageOnActivity(6, StringUtils.getString(R.string.modify_tips))
        // Kept so the failure and exception callbacks can roll the stored language back to it.
        val langBefore = SP2Utils.language2
        SP2Utils.language2 = value
        // The language is applied only in the success callback. Failure or exception restores the
        // earlier value, and the message shown above is dismissed in the complete callback.
        val coroutine = XJUtils2.reqCoroutineWithRefresh {
            XJUtils2.syncLanguage()
        }
        coroutine.setSuccessCallback(null) {
            XJUtils2.applyLanguage(value)
        }
        coroutine.setFailureCallback {
            SP2Utils.language2 = langBefore
        }
        coroutine.setExceptionCallback {
            SP2Utils.language2 = langBefore
        }
        coroutine.setCompleteCallback {
            XJUtils2.dismissMessage()
        }
        // Returning true lets the Preference keep the new value even if the sync later fails and
        // SP2Utils is rolled back.
        return true
    }

    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        when (kind) {
            2 -> {
                // Opens ButtonMappingActivity for the tapped gamepad's id, using the top activity
                // as the context. The !! throws if there is no top activity.
                val self = target as ButtonMappingManagerActivity
                val ad = self.gamepadAdapter.value as ButtonMappingManagerActivity.GamepadAdapter
                val gamepad = ad.items[position] as GamepadMapping
                val pid = gamepad.gamepadId
                val ctx = ActivityUtils.getTopActivity()!!
                ctx.startActivity(
                    ButtonMappingViewModel.newIntent(
                        ctx, ButtonMappingActivity::class.java, null, null, null, pid, 0, true
                    )
                )
            }

            5 -> {
                val self = target as Help1Activity
                val plat = self.helpList.value!![position] as PlatHelpResp
                Help2Activity.Companion.start(self, plat)
            }

            6 -> {
                val self = target as Help2Activity
                val pl = self.helpItem.value!!
                // Each child topic opens in WebActivity with its title and url.
                val help: PlatHelpChild = pl.child?.get(position)!!
                WebActivity.start(12, help.title, help.url, null)
            }

            7 -> {
                val self = target as OpenVipActivity
                val vipInfo = self.vipAdapter.getItem(position) as OpenVipItemInfo?
                if (vipInfo != null) {
                    val adapter = self.vipAdapter
                    // The previously selected card is scaled back to 1 before the selection moves.
                    // If that card is off screen, findViewHolderForAdapterPosition returns null
                    // and nothing is animated.
                    val oldHolder: RecyclerView.ViewHolder? =
                        self.binding.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition)
                    if (oldHolder != null) {
                        val itemView = oldHolder.itemView
                        if (itemView != null) {
                            FocusHelper.animateScale(itemView, 1f)
                        }
                    }
                    val adapter2 = self.vipAdapter
                    adapter2.selectedPosition = position
                    // Only an iskeep of exactly "1" shows the QR layout, with the price in its
                    // caption, and hides the pay layout; any other value does the reverse. 0 and 8
                    // are View.VISIBLE and View.GONE.
                    val isKeep = vipInfo.iskeep == "1"
                    self.binding.qrcodeLayout.visibility = if (isKeep) 0 else 8
                    self.binding.payLayout.visibility = if (isKeep) 8 else 0
                    if (isKeep) {
                        self.binding.tvQrcodeText.text = self.getString(
                            R.string.open_vip_item_qrcode_text, vipInfo.price
                        )
                    }
                    // Redraws every row so the new selectedPosition is shown.
                    self.vipAdapter.notifyDataSetChanged()
                }
            }

            else -> {
                // Stage list taps; a null item is ignored.
                val app = adapter.getItem(position) as GameStageListResp?
                if (app != null) {
                    val self = target as SelectStageActivity
                    // The confirm dialog with the tip_downgame_requoest_vip text appears only when
                    // checkChannelLogin returns false.
                    if (!XJUtils2.checkChannelLogin(
                            PermissionRequest(self, app, 2)
                        )
                    ) {
                        ChannelUtils.channelView.confirmDialog(
                            R.string.tip_downgame_requoest_vip,
                            DialogConfirmListener(self, app, 3)
                        )
                    }
                }
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        val resultCode = result.resultCode
        val intent = result.data
        // Only a result of -1 (RESULT_OK) that carries data is used. A non-null SCAN_RESULT string
        // starts a download on the receive screen; anything else is dropped.
        if (intent != null && resultCode == -1) {
            val content = intent.getStringExtra("SCAN_RESULT")
            if (content != null) {
                (target as ReceiveGameActivity).beginDownload(content)
            }
        }
    }
}
