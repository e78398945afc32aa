/*
 * Builds a non-cancelable alert dialog with the privacy notice layout for the splash activity. It
 * wires the agree, disagree and three link views to PrivacyNoticeClickListener by code. Agree runs
 * firstTask and disagree runs secondTask. The alert dialog is only created and configured here;
 * nothing in this class shows it.
 */
package com.zenverex.emulator64.dialogs

import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.zenverex.emulator64.activities.SplashActivity
import com.zenverex.emulator64.activities.SplashTaskProvider
import com.zenverex.emulator64.databinding.DialogPrivacyNoticeBinding

/**
 * 隐私声明
 */
class PrivacyNoticeDialog(
    val activity: SplashActivity,
    val firstTask: SplashTaskProvider,
    val secondTask: SplashTaskProvider
) {

    val binding by lazy {
        DialogPrivacyNoticeBinding.inflate(LayoutInflater.from(activity))
    }

    val context get() = activity

    /**
     * The effect of agreeing or refusing is set entirely by the tasks passed in.
     */
    fun onAgree() = firstTask.invoke()

    fun onDisagree() = secondTask.invoke()

    val alertDialog by lazy {
        AlertDialog.Builder(activity)
            .create()
    }

    /**
     * Listener codes map to actions: 0 agree, 1 disagree, 2 usage rule, 3 privacy policy,
     * 4 privacy detail.
     */
    init {
        binding.btnAgree.setOnClickListener(PrivacyNoticeClickListener(this, 0))
        binding.btnDisagree.setOnClickListener(PrivacyNoticeClickListener(this, 1))
        binding.tvUsageRule.setOnClickListener(PrivacyNoticeClickListener(this, 2))
        binding.tvPrivacyPolicy.setOnClickListener(PrivacyNoticeClickListener(this, 3))
        binding.tvPrivacyDetail.setOnClickListener(PrivacyNoticeClickListener(this, 4))
        // With both flags off, back presses and outside taps cannot close the dialog, so the user
        // has to pick agree or disagree.
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)
        // The binding is first inflated by the listener setup above, before the view is attached
        // here.
        alertDialog.setView(binding.root)
    }
}
