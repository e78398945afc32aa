/*
 * Checks account, password and code input for sign-in, registration, password reset and
 * verification-code requests, then calls the matching xjHttpService endpoint and reduces the reply
 * to a Boolean. Each suspend method takes the same path. A failed format check shows a toast and
 * returns false before any request. An exception from the call goes to XJUtils2.handleHttpError
 * and yields false. Otherwise status 1 counts as success, and any other status toasts the server's
 * msg. The two login methods also store the returned user data in MMKVUtils2.userInfo and then
 * fetch VIP info before reporting success.
 */
package com.zenverex.emulator64.vm

import android.util.Log
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.base.BaseViewModel
import com.valranex.common.entities.BaseResp
import com.valranex.common.extension.logger
import com.valranex.common.inet.xjHttpService
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.R

/**
 * Declares no fields; each method reports its outcome to the user with toasts and to the caller as
 * a Boolean.
 */
class LoginViewModel : BaseViewModel() {

    suspend fun login(account: String, password: String): Boolean {
        // account must be an 11-digit mobile number starting with 1 or an e-mail address
        if (!RegexUtils.isMatch("^[1]\\d{10}$", account) && !RegexUtils.isMatch("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", account)) {
            ToastUtils.showShort(R.string.er_account_mobile_or_email_input)
            return false
        }
        // Only the length is checked here, so "abc123" passes login although isPasswordValid would
        // reject it for registration; the 6 fills the minimum into the toast text.
        if (password.length < 6) {
            ToastUtils.showShort(R.string.er_password_too_short, 6)
            return false
        }

        // The password is passed through EncryptUtils.encryptMD5ToString before sending, unlike register and
        // findPassword, which send the raw password.
        val encryptedPassword = EncryptUtils.encryptMD5ToString(password)
        // The catch returns false from the whole method, so response is only ever bound to a
        // completed reply.
        val response = try {
            xjHttpService().login(account, encryptedPassword)
        } catch (e: Exception) {
            XJUtils2.handleHttpError(e, null)
            return false
        }
        if (response.status == 1) {
            // data is asserted non-null on status 1, so a success reply without data throws at
            // this line.
            MMKVUtils2.userInfo = response.data!!

            // a login without valid vip info is rolled back
            var vipInfo = XJUtils2.getVipInfo()
            // A status of 0 is handled like missing info: the login just stored is undone through
            // channelLogin.logout(), and false is returned even though the server accepted the
            // credentials.
            if (vipInfo == null || vipInfo.status == 0) {
                logger().e("vip info error. vipInfo = " + vipInfo)
                ToastUtils.showShort(R.string.vip_info_error)
                ChannelUtils.channelLogin.logout()
                return false
            }
        } else {
            ToastUtils.showShort(response.msg)
        }
        // Status 1 only reaches this line after the VIP check passed, so true means both sign-in
        // and the VIP check succeeded.
        return response.status == 1
    }

    /**
     * Signs in with a mobile number and a verification code instead of a password; an e-mail
     * account is rejected here, unlike in login, and the VIP rollback is the same.
     */
    suspend fun mobileLogin(account: String, code: String): Boolean {
        if (!RegexUtils.isMatch("^[1]\\d{10}$", account)) {
            ToastUtils.showShort(R.string.er_account_mobile_input)
            return false
        }
        // verification code has 4 or 6 digits
        if (!RegexUtils.isMatch("^\\d{4}(\\d{2})?$", code)) {
            ToastUtils.showShort(R.string.er_sms_code_input)
            return false
        }

        val response = try {
            xjHttpService().mobileLogin(account, code)
        } catch (e: Exception) {
            XJUtils2.handleHttpError(e, null)
            return false
        }
        if (response.status == 1) {
            MMKVUtils2.userInfo = response.data!!

            // a login without valid vip info is rolled back
            var vipInfo = XJUtils2.getVipInfo()
            if (vipInfo == null || vipInfo.status == 0) {
                logger().e("vip info error. vipInfo = " + vipInfo)
                ToastUtils.showShort(R.string.vip_info_error)
                ChannelUtils.channelLogin.logout()
                return false
            }
        } else {
            ToastUtils.showShort(response.msg)
        }
        return response.status == 1
    }

    /**
     * Validation runs account, then password, then code, so only the first failing field gets a
     * toast.
     */
    suspend fun register(account: String, code: String, password: String): Boolean {
        if (!RegexUtils.isMatch("^[1]\\d{10}$", account) && !RegexUtils.isMatch("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", account)) {
            ToastUtils.showShort(R.string.er_account_mobile_or_email_input)
            return false
        }
        if (!isPasswordValid(password)) {
            return false
        }
        if (!RegexUtils.isMatch("^\\d{4}(\\d{2})?$", code)) {
            ToastUtils.showShort(R.string.er_sms_code_input)
            return false
        }

        // Validation has already passed, so any account that is not a mobile number must match the
        // e-mail pattern and goes to emailRegister.
        val isMobile = RegexUtils.isMatch("^[1]\\d{10}$", account)
        // Declared nullable outside the try so that it is still readable after the catch, which
        // does not return early here.
        var res: BaseResp<*>? = null
        try {
            res = if (isMobile) {
                xjHttpService().mobileRegister(account, code, password)
            } else {
                xjHttpService().emailRegister(account, code, password)
            }

            if (res.status == 1) {
                ToastUtils.showShort(R.string.er_register_successfully)
            } else {
                ToastUtils.showShort(res.msg)
            }
        } catch (e: Exception) {
            XJUtils2.handleHttpError(e, null)
        }
        // If the request throws, res stays null and this returns false; otherwise the result
        // depends only on status.
        return res != null && res!!.status == 1
    }

    // at least 8 characters, letters and digits only, with at least one of each
    fun isPasswordValid(password: String): Boolean {
        // "abc12345" passes; "abcdefgh" fails for lacking a digit, and "abc_1234" fails because
        // the underscore is outside the allowed letters and digits.
        if (RegexUtils.isMatch("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,}$", password)) {
            return true
        } else {
            ToastUtils.showShort(R.string.er_invalid_pw)
            return false
        }
    }

    /**
     * Uses the same checks and order as register, but it has a single endpoint for both mobile and
     * e-mail accounts and sends newPassword as given.
     */
    suspend fun findPassword(account: String, code: String, newPassword: String): Boolean {
        if (!RegexUtils.isMatch("^[1]\\d{10}$", account) && !RegexUtils.isMatch("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", account)) {
            ToastUtils.showShort(R.string.er_account_mobile_or_email_input)
            return false
        }
        if (!isPasswordValid(newPassword)) {
            return false
        }
        if (!RegexUtils.isMatch("^\\d{4}(\\d{2})?$", code)) {
            ToastUtils.showShort(R.string.er_sms_code_input)
            return false
        }

        val response = try {
            xjHttpService().findPassword(account, code, newPassword)
        } catch (e: Exception) {
            XJUtils2.handleHttpError(e, null)
            return false
        }
        if (response.status == 1) {
            ToastUtils.showShort(R.string.er_reset_password_successfully)
        } else {
            ToastUtils.showShort(response.msg)
        }
        return response.status == 1
    }

    /**
     * No format check is made: any account that does not match the mobile pattern is sent to the
     * e-mail endpoint with the purpose "bind".
     */
    suspend fun requestBindCode(account: String): Boolean {
        val isMobile = RegexUtils.isMatch("^[1]\\d{10}$", account)
        val response = try {
            if (isMobile) {
                xjHttpService().getSmsCode(account)
            } else {
                xjHttpService().getEmailCode(account, "bind")
            }
        } catch (e: Exception) {
            XJUtils2.handleHttpError(e, null)
            return false
        }

        if (response.status == 1) {
            ToastUtils.showShort((StringUtils.getString(R.string.sendSmsSuccess)))
        } else {
            ToastUtils.showShort(response.msg)
        }
        return response.status == 1
    }

    /**
     * Mobile accounts use the same getSmsCode call as binding, while e-mail accounts use a
     * separate registration endpoint.
     */
    suspend fun requestRegisterCode(account: String): Boolean {
        if (!RegexUtils.isMatch("^[1]\\d{10}$", account) && !RegexUtils.isMatch("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", account)) {
            ToastUtils.showShort(R.string.er_account_mobile_or_email_input)
            return false
        }

        val isMobile = RegexUtils.isMatch("^[1]\\d{10}$", account)
        val response = try {
            if (isMobile) {
                xjHttpService().getSmsCode(account)
            } else {
                xjHttpService().getRegisterEmailCode(account)
            }
        } catch (e: Exception) {
            XJUtils2.handleHttpError(e, null)
            return false
        }

        if (response.status == 1) {
            ToastUtils.showShort((StringUtils.getString(R.string.sendSmsSuccess)))
        } else {
            ToastUtils.showShort(response.msg)
        }
        return response.status == 1
    }

    suspend fun sendCodeByChangPassword(account: String): Boolean {
        if (!RegexUtils.isMatch("^[1]\\d{10}$", account) && !RegexUtils.isMatch("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", account)) {
            ToastUtils.showShort(R.string.er_account_mobile_or_email_input)
            return false
        }

        val isMobile = RegexUtils.isMatch("^[1]\\d{10}$", account)
        val response = try {
            if (isMobile) {
                xjHttpService().getSmsCode(account)
            } else {
                // Passes null where requestBindCode passes "bind", and success is announced with a
                // different string resource.
                xjHttpService().getEmailCode(account, null)
            }
        } catch (e: Exception) {
            XJUtils2.handleHttpError(e, null)
            return false
        }

        if (response.status == 1) {
            ToastUtils.showShort(R.string.sms_code_send_success)
        } else {
            ToastUtils.showShort(response.msg)
        }
        return response.status == 1
    }

    /**
     * The caller decides which single pattern applies through phone; a rejected account is logged
     * at INFO level together with the entered text, and a field-specific toast is shown.
     */
    fun isAccountValid(account: String, phone: Boolean): Boolean {
        if (phone) {
            if (!RegexUtils.isMatch("^[1]\\d{10}$", account)) {
                logger().log(Log.INFO, "phone number format error. $account")
                ToastUtils.showShort(R.string.er_account_mobile_input)
                return false
            }
        } else {
            if (!RegexUtils.isMatch("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", account)) {
                logger().log(Log.INFO, "email format error. $account")
                ToastUtils.showShort(R.string.er_email_input)
                return false
            }
        }
        return true
    }
}
