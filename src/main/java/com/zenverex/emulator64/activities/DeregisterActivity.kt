/*
 * Shows a screen with two buttons. One sends the account-withdrawal request through the HTTP
 * service; on success it logs out the stored channel login, shows a success toast and closes. The
 * other closes without any request.
 */
package com.zenverex.emulator64.activities

import com.valranex.common.utils.XJUtils2
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.extension.setOnClick
import com.valranex.common.inet.xjHttpService
import com.valranex.common.utils.ChannelUtils
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityDeregisterBinding

class DeregisterActivity : BaseActivity<ActivityDeregisterBinding>() {

    override fun initView() {
        setOnClick(binding.btnDeregister) {
            onDeregisterClicked()
        }
        setOnClick(binding.btnCancel) { finish() }
    }

    override fun createViewBinding(): ActivityDeregisterBinding =
        ActivityDeregisterBinding.inflate(layoutInflater)

    private fun onDeregisterClicked() {
        // The request runs in lifecycleScope, so it is tied to this activity's lifecycle. Logout,
        // toast and finish happen only in the success callback, so after a failure the screen
        // stays open.
        XJUtils2.reqCoroutineWithRefresh(lifecycleScope) { xjHttpService().accountWithDraw(null) }.onSuccess(null) { _, _ ->
            // The account is gone, so drop the stored login
            ChannelUtils.channelLogin.logout()
            ToastUtils.showShort(R.string.success)
            finish()
        }
    }
}
