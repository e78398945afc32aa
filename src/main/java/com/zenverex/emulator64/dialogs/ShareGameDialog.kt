/*
 * Shows a share dialog with a title, a close button and a QR code image. QrCodeRunnable is posted
 * to the image view's queue rather than run inside init, so it runs once the view is attached.
 * show() makes the window full-width with side padding.
 */
package com.zenverex.emulator64.dialogs

import android.app.Activity
import android.view.Gravity
import android.view.WindowManager
import com.blankj.utilcode.util.SizeUtils
import com.valranex.common.base.BaseDialog
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.DialogShareGameBinding

/**
 * 分享游戏
 */
class ShareGameDialog(
    activity: Activity,
    title: String,
    val url: String
) : BaseDialog(activity, R.style.AppTheme_Dialog_Share) {
    val binding by lazy {
        DialogShareGameBinding.inflate(activity.layoutInflater)
    }

    init {
        setContentView(binding.root)
        binding.ivQrCode.post(QrCodeRunnable(this))

        binding.btnClose.setOnClickListener {
            dismiss()
        }
        binding.tvTitle.text = title
    }

    override fun show() {
        // The sizing matches SearchResultDialog: 32dp of padding per side and MATCH_PARENT width,
        // set before super.show().
        val margin = SizeUtils.dp2px(16f) * 2
        window?.apply {
            attributes.run {
                gravity = Gravity.CENTER
                decorView.setPadding(margin, 0, margin, 0)
                width = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        super.show()
    }
}
