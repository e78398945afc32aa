/*
 * Handles preference changes and clicks for the user info fragment, using the action code to
 * choose what to do. A change with action 0 uploads the new value as an integer sex; any other
 * action uploads it as username. On success the returned data is saved and a toast is shown; on an
 * exception the views are refreshed and a toast shows the error message. A click maps codes 4, 3
 * and 2 to Facebook, QQ and WeChat, and any other code to Google, before calling bindThird.
 */
package com.zenverex.emulator64.activities

import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.valranex.common.entities.XJ_SHARE_MEDIA
import com.valranex.common.inet.xjHttpService
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.zenverex.emulator64.R

class UserInfoPrefListener(private val fragment: UserInfoActivity.UserInfoFragment, private val action: Int) : Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
	override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
		when (action) {
			0/*GENDER_PREF*/ -> {
				XJUtils2.reqCoroutineWithRefresh {
					// The gender value must be a numeric string for toInt.
					xjHttpService().modify(sex = (newValue as String).toInt())
				}.run {
					setSuccessCallback(null) { _, resp -> fragment.saveUserInfo(fragment, resp.data); ToastUtils.showShort(R.string.upload_gender_success) }
					ReqCoroutine.setExceptionCallback(this) { _, e -> fragment.refreshViews(); ToastUtils.showShort(R.string.upload_gender_failure, e.message) }
				}
			}

			else -> {
				// Unlike the gender branch, this request is bound to the fragment's
				// lifecycleScope.
				XJUtils2.reqCoroutineWithRefresh(fragment.lifecycleScope) {
					xjHttpService().modify(username = newValue as String)
				}.run {
					setSuccessCallback(null) { _, resp -> fragment.saveUserInfo(fragment, resp.data); ToastUtils.showShort(R.string.upload_nickname_success) }
					ReqCoroutine.setExceptionCallback(this) { _, e -> fragment.refreshViews(); ToastUtils.showShort(R.string.upload_nickname_failure, e.message) }
				}
			}
		}
		// Returns true before the request finishes, so the preference keeps the new value at once;
		// the exception path calls refreshViews.
		return true
	}

	override fun onPreferenceClick(preference: Preference): Boolean {
		val supportTarget = when (action) {
			4/*FACEBOOK_PREF*/ -> XJ_SHARE_MEDIA.FACEBOOK

			3/*QQ_PREF*/ -> XJ_SHARE_MEDIA.QQ

			2/*WECHAT_PREF*/ -> XJ_SHARE_MEDIA.WEIXIN

			else -> XJ_SHARE_MEDIA.GOOGLE
		}
		fragment.bindThird(supportTarget)
		return true
	}
}
