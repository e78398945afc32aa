/*
 * Handles taps on the contact-us preferences, with the action given at construction deciding the
 * effect. The website branch opens the website preference text in a browser and shows an error
 * toast if starting fails. The group and customer branches try an external view intent and, on any
 * exception, copy the matching preference text and show a channel toast. The email branch and
 * every unlisted action value only copy text to the clipboard, the latter taking the WeChat
 * preference.
 */
package com.zenverex.emulator64.activities

import android.content.Intent
import android.net.Uri
import androidx.preference.Preference
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.zenverex.emulator64.R

class ContactUsClickListener(
    private val fragment: ContactUsActivity.ContactUsFragment,
    private val action: Int // 0-官网, 1-qq群, 2-邮箱, 3-客服qq
) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        val intent: Intent
        when (action) {
            0 -> {
                val webTxt = fragment.websitePref.value!!.text!!
                val realUrl =
                    if (webTxt.startsWith("http")) webTxt
                    else "https://$webTxt"
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(realUrl))
                try {
                    // The flag is set inside the try, so a failure from startActivity, such as no
                    // matching browser, ends in the toast rather than propagating.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    ToastUtils.showShort(R.string.update_err_prefix, e.message)
                }
            }
            1 -> {
                try {
                    // If the group link cannot be opened, for example because no app handles it or
                    // the contacts have not loaded yet, the group text is copied so the user can
                    // join by hand.
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(fragment.contactUs?.qqGroupUrl!!))
                    ActivityUtils.startActivity(intent)
                } catch (e: Exception) {
                    ClipboardUtils.copyText(fragment.qqGroupPref.value!!.text)
                    ToastUtils.showShort(R.string.contact_us_toast_channel)
                }
            }
            2 -> {
                ClipboardUtils.copyText(fragment.emailPref.value!!.text)
                ToastUtils.showShort(R.string.copy_success)
            }
            3 -> {
                // Unlike the group branch, the intent is built outside the try, so only the start
                // call falls back to copying the customer text.
                intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=${fragment.contactUs?.customerQq}")
                )
                try {
                    ActivityUtils.startActivity(intent)
                } catch (e: Exception) {
                    ClipboardUtils.copyText(fragment.customerQqPref.value!!.text)
                    ToastUtils.showShort(R.string.contact_us_toast_channel)
                }
            }
            else -> {
                ClipboardUtils.copyText(fragment.customerWechatPref.value!!.text)
                ToastUtils.showShort(R.string.copy_success)
            }
        }
        // Every branch returns true, marking the click as handled.
        return true
    }
}
