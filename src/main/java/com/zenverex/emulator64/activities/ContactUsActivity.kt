/*
 * Shows a screen of contact details. The activity hosts one preference fragment and reuses it by
 * tag. The fragment inflates its preferences from XML and reaches five of them through lazy
 * providers keyed by index. It gives each one a click listener, then starts a request. On success
 * the request fills each preference's text and stores the data in contactUs; on failure or
 * exception it shows a message and closes the activity.
 */
package com.zenverex.emulator64.activities

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.ContactUs
import com.valranex.common.inet.xjHttpService
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityContactUsBinding
import com.zenverex.emulator64.view.prefs.TextPreference

class ContactUsActivity : BaseActivity<ActivityContactUsBinding>() {
	override fun initView() {
		// Reuses the fragment the manager already holds under "ContactUs", such as after
		// recreation, instead of always building a new one.
		val contactUsFragment =
			supportFragmentManager.findFragmentByTag("ContactUs") ?: ContactUsFragment()
		supportFragmentManager.beginTransaction()
			.replace(R.id.fragment_container_view, contactUsFragment, "ContactUs").commit()
	}

	override fun createViewBinding(): ActivityContactUsBinding =
		ActivityContactUsBinding.inflate(layoutInflater)

	class ContactUsFragment : PreferenceFragmentCompat() {

		// The index tells the provider which contact preference to look up
		val emailPref =
			lazy(ContactUsPreferenceProvider(this, 0))
		val qqGroupPref =
			lazy(ContactUsPreferenceProvider(this, 1))
		val websitePref =
			lazy(ContactUsPreferenceProvider(this, 2))
		val customerQqPref =
			lazy(ContactUsPreferenceProvider(this, 3))
		val customerWechatPref = lazy(
			ContactUsPreferenceProvider(
				this,
				4
			)
		)

		// Null until the request in onCreatePreferences succeeds with non-null data.
		var contactUs: ContactUs? = null

		override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
			// The hierarchy is set before any lazy preference below is first read.
			setPreferencesFromResource(R.xml.contact_us_preferences, null)
			// Listener indices follow their own order, separate from the provider indices above:
			// website is 0 here but 2 there.
			websitePref.value?.onPreferenceClickListener = ContactUsClickListener(this, 0)
			qqGroupPref.value?.onPreferenceClickListener = ContactUsClickListener(this, 1)
			emailPref.value?.onPreferenceClickListener = ContactUsClickListener(this, 2)
			customerQqPref.value?.onPreferenceClickListener = ContactUsClickListener(this, 3)
			customerWechatPref.value?.onPreferenceClickListener = ContactUsClickListener(this, 4)
			XJUtils2.reqCoroutineWithRefresh {
				xjHttpService().contactUs(null)
			}.run {
				setSuccessCallback(null) { _, response ->
					response.data?.let {
						// Each cast is nullable, so a missing preference is skipped, but a
						// non-null preference of another type throws ClassCastException.
						this@ContactUsFragment.contactUs = it
						(emailPref.value as TextPreference?)?.updateText(it.email)
						(qqGroupPref.value as TextPreference?)?.updateText(it.qqGroup)
						(websitePref.value as TextPreference?)?.updateText(it.website)
						(customerQqPref.value as TextPreference?)?.updateText(it.customerQq)
						(customerWechatPref.value as TextPreference?)?.updateText(it.customerWechat)
					}
				}
				// Failure and exception both end the screen, so the user never sees the
				// preferences without their texts.
				ReqCoroutine.setFailureCallback(this) { _, response ->
					ToastUtils.showShort((response as BaseResp<*>).msg)
					requireActivity().finish()
				}
				ReqCoroutine.setExceptionCallback(this) { _, throwable ->
					XJUtils2.handleHttpError(throwable, null)
					requireActivity().finish()
				}
			}
		}


	}
}
