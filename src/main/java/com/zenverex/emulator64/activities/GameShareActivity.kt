/*
 * Offers two paths, each passing a start-screen callback into reqPermission. Sending first counts
 * downloaded games through InitViewAction. Receiving goes straight to the checks. reqPermission
 * asks the user to enable location when it is off, then runs the Wi-Fi checks in
 * FirePermissionAction before the callback opens the screen.
 */
package com.zenverex.emulator64.activities

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.valranex.common.extension.onClick
import com.valranex.common.utils.ChannelUtils
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityGameShareBinding
import com.zenverex.emulator64.utils.LocationUtils
import kotlinx.coroutines.launch

class GameShareActivity : BaseActivity<ActivityGameShareBinding>() {

  override fun initView() {
    binding.secondText.onClick {
      // The download count is a suspend database call, so it runs in the lifecycle scope.
      lifecycleScope.launch {
        InitViewAction.InitViewActionImpl(this@GameShareActivity).invoke(this@launch)
      }
    }

    binding.firstText.onClick {
      reqPermission {
        ActivityUtils.startActivity(ReceiveGameActivity::class.java)
      }
    }
  }

  override fun createViewBinding(): ActivityGameShareBinding =
    ActivityGameShareBinding.inflate(layoutInflater)

  fun reqPermission(useCallback: () -> Unit) {
    // Checks network and Wi-Fi Direct support before running the callback
    fun firePermission() {
      lifecycleScope.launch {
        FirePermissionAction.FirePermissionActionImpl(this@GameShareActivity, useCallback).invoke()
      }
    }

    val lambda = { firePermission() }
    // After the dialog is confirmed, ReqPermissionAction checks location again; if it is still
    // off, nothing runs and the user must tap again.
    if (!LocationUtils.isLocationEnabled) {
      ChannelUtils.channelView.confirmDialog(R.string.dialog_enable_location) {
        lifecycleScope.launch {
          ReqPermissionAction.ReqPermissionActionImpl(lambda).invoke()
        }
      }
    } else {
      lambda()
    }
  }
}
