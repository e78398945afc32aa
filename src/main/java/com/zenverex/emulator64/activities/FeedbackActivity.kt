/*
 * Collects feedback text, a contact string and the images picked in a grid, then submits them
 * through FeedbackHelper when the submit button is tapped. initView must run first: it creates the
 * image grid helper and wires the click that launches onSubmitClicked in the lifecycle scope. On
 * success the screen closes with the loading message still shown; on failure the message is
 * dismissed and the input stays for another try.
 */
package com.zenverex.emulator64.activities

import android.text.Editable
import android.view.InputDevice

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.extension.logger
import com.valranex.common.extension.setOnSafeClickListener
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.base.NeedLogin
import com.zenverex.emulator64.databinding.ActivityFeedbackBinding
import com.zenverex.emulator64.listener.SimpleTextWatcher
import com.zenverex.emulator64.utils.AddAdapterHelper
import com.zenverex.emulator64.utils.FeedbackHelper

import kotlinx.coroutines.launch

@NeedLogin
class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>() {

    /**
     * Assigned in initView; onSubmitClicked reads its adapter items as the image paths, so it must
     * not run before initView.
     */
    private lateinit var adapterHelper: AddAdapterHelper

    private suspend fun onSubmitClicked() {
        logger.i("click feedback submit button")
        val content = binding.etContent.text.toString()
        // Only an empty string is rejected; text made only of spaces passes and is submitted.
        if (content.isEmpty()) {
            ToastUtils.showShort(R.string.hint_feedback_title)
            return
        }

        val loadingText = getString(R.string.submitting)
        // The message stays up across the suspending call below; only the failure branch dismisses
        // it, because finish() ends the screen on success.
        showMessage(loadingText, false, null)

        // 记录当前的输入设备
        logger.i(InputDevice.getDeviceIds().map {
            InputDevice.getDevice(it)
        })

        val contactInfo = binding.etContact.text.toString()
        // 是手机号则作为phone提交, 否则作为contact提交
        val isPhone = RegexUtils.isMatch(
            "^((13[0-9])|(14[579])|(15[0-35-9])|(16[2567])|(17[0-35-8])|(18[0-9])|(19[0-35-9]))\\d{8}$",
            contactInfo
        )
        // The contact goes into exactly one field: a string matching the pattern (11 digits
        // starting with 1) is sent as extra with contact null; any other string, including an
        // empty one, is sent as contact. The suspending call's Boolean picks the branch.
        if (FeedbackHelper.feedback(
                desc = content,
                imgPaths = adapterHelper.gridGameAdapter.items,
                contact = if (isPhone) null else contactInfo,
                extra = if (isPhone) contactInfo else null
            )
        ) {
            ToastUtils.showShort(R.string.submit_successfully)
            finish()
        } else {
            dismissMessage()
            ToastUtils.showShort(R.string.submit_fail)
        }
    }

    override fun initView() {
        adapterHelper = AddAdapterHelper(binding.recyclerView, listOf(), 0, 4)
        //文本框显示已输入字数
        binding.etContent.addTextChangedListener(object : SimpleTextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts characters in the current text: 12 typed characters show "12/300", and
                // null text shows "0/300".
                binding.tvCount.text = "${s?.length ?: 0}/300"
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.btnSubmit.setOnSafeClickListener {
            // The click callback cannot suspend, so the submit runs in a coroutine bound to the
            // activity's lifecycle and stops if the activity is destroyed.
            lifecycleScope.launch { onSubmitClicked() }
        }
    }

    override fun createViewBinding(): ActivityFeedbackBinding {
        return ActivityFeedbackBinding.inflate(layoutInflater)
    }
}
