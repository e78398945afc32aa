/*
 * After a successful email bind, saves the returned user info, shows the server's message as a
 * toast and closes the screen.
 */
package com.zenverex.emulator64.activities

import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.MMKVUtils2

internal fun BindAccountActivity.bindEmailResult(result: BaseResp<UserInfo>) {
    MMKVUtils2.userInfo = result.data!!
    ToastUtils.showShort(result.msg)
    finish()
}
