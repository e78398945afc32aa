/*
 * Handles the WeChat payment result: it logs the response as JSON and, for pay commands, shows a
 * toast with the error code unless the code is 0 or 2; it then finishes the activity.
 */
package com.zenverex.emulator64.wxapi

import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.extension.logger
import com.google.gson.Gson
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.umeng.socialize.weixin.view.WXCallbackActivity
import com.zenverex.emulator64.R

class WXPayEntryActivity : WXCallbackActivity() {

    override fun onResp(resp: BaseResp?) {

        logger().i("wx pay resp: ${Gson().toJson(resp)}")

        // Responses of other command types, or a null response, only get logged before the
        // activity closes.
        if (resp != null && resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            when (resp.errCode) {
                0 -> {
                }
                2 -> {

                }
                else -> {
                    // The toast appends the raw code in brackets, e.g. code -1 gives the failure
                    // text followed by "(-1)".
                    ToastUtils.showShort("${getString(R.string.tips_order_failed)}(${resp.errCode})")
                }
            }
        }
        finish()
    }
}
