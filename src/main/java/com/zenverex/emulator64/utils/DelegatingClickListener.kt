/*
 * Dispatches a click by kind, casting target to what that branch needs: 0 runs the add adapter's
 * click action, 1 starts phone login from an activity only when the agreement box is checked, and
 * any other kind dismisses a dialog.
 */
package com.zenverex.emulator64.utils

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ToastUtils
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.LoginByPhoneActivity

/**
 * 代理的点击监听器。
 */
class DelegatingClickListener /* constructor */(val kind: Int, val target: Any) : View.OnClickListener {
  override /* android.view.View.OnClickListener */ fun onClick(view: View?) {
    when (this.kind) {
      0 -> (this.target as AddAdapterHelper.AddAdapter).addClickAction.invoke()
      1 -> {
        val phoneAuthHelper = AliAuthHelper.phoneAuthHelper
        // A null auth helper counts as unchecked and also shows the agreement toast.
        if (phoneAuthHelper != null && phoneAuthHelper.queryCheckBoxIsChecked()) {
          val target = this.target as Activity
          val intent = Intent(target, LoginByPhoneActivity::class.java)
            .putExtra("param", true)
          
          target.startActivity(intent)
        } else {
          ToastUtils.showLong(R.string.agreement_unchecked)
        }
      }
      else -> (this.target as AlertDialog).dismiss()
    }
  }
}
