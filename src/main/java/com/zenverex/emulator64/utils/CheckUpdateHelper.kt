/*
 * Asks the server whether a newer app version exists and, if so, fills and shows an update dialog
 * that can download and install the new package. checkUpdate cancels any earlier request before
 * starting a new one. On success it decides whether to prompt, using the stored skip marker and
 * the quiet flag. The binding and dialog are built lazily once and reused across checks, so every
 * check reassigns the button listeners and texts. Clicking update starts a download tied to the
 * activity lifecycle, and dismissing the dialog cancels it.
 */
package com.zenverex.emulator64.utils

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.CheckUpdateResp
import com.valranex.common.extension.logger
import com.valranex.common.extension.setOnClick
import com.valranex.common.inet.xjService
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.DlInfo
import com.valranex.common.utils.DlUtil
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.DialogUpdateAppBinding
import java.net.ConnectException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * 检查更新的辅助类，提供查询、提示引导逻辑
 */
class CheckUpdateHelper(private val activity: FragmentActivity) {
    /**
     * Holds the in-flight version request so the next checkUpdate call can cancel it first.
     */
    private var checkRequest: ReqCoroutine<*>? = null
    private val binding: DialogUpdateAppBinding by lazy {
        DialogUpdateAppBinding.inflate(activity.layoutInflater)
    }
    val dialog: AlertDialog by lazy {
        AlertDialog.Builder(activity).setView(binding.root).create()
    }

    /**
     * 检查更新
     */
    fun checkUpdate(quietCheck: Boolean = false) {
        // Cancelling first keeps an older response from filling the shared dialog after a newer
        // check.
        checkRequest?.let { ReqCoroutine.cancelActively(it) }
        checkRequest = ReqCoroutine.launch {
            xjService().checkVersion(
                "android64",
                AppUtils.getAppVersionName(),
                XJUtils2.getLanguageTag().substring(0, 2),
                XJUtils2.getLazyString()
            )
        }.apply {
            setSuccessCallback(null) { _, resp ->
                val newData = resp.data!!
                // Only string inequality is tested, so any differing version name, newer or not,
                // counts as an update.
                if (AppUtils.getAppVersionName() != newData.newVersion) {
                    //发现更新
                    if (MMKVUtils.noNoTipUpdate != newData.newVersion || quietCheck) {
                        //展示便更提示，没有点过  “不再提示”按钮，或者是当前静默检查
                        binding.btnReConfirmHint.setOnClick {
                            //确定下次不再提示
                            MMKVUtils.noNoTipUpdate = newData.newVersion
                            dialog.dismiss()
                        }
                        // The skip button is hidden for quiet checks and for forced updates (force
                        // == 1).
                        binding.btnReConfirmHint.visibility = if (quietCheck || newData.force == 1) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        binding.tvReShowApkVersion.text = "v${newData.newVersion}"//版本号
                        binding.tvReUpdateContent.text = newData.upgradeMsg//更新内容
                        // INVISIBLE rather than GONE keeps the button's space in the layout for
                        // forced updates.
                        binding.btnNoNoHint.visibility =
                            if (newData.force == 1) View.INVISIBLE else View.VISIBLE
                        binding.btnUpdate.setOnClick {
                            //升级
                            onBtnDownloadClicked(newData)
                        }
                        // A forced update cannot be dismissed with back or by tapping outside.
                        dialog.setCancelable(newData.force != 1)
                        // Width is set on the window before show, fixing the dialog at 280dp in
                        // pixels.
                        dialog.window?.attributes?.let {
                            it.width = SizeUtils.dp2px(280f)
                        }
                        dialog.show()
                    }
                }
            }
            // Every error is logged, but only connection failures show a network-error toast.
            ReqCoroutine.setExceptionCallback(this) { _, error ->
                logger().e(error.message, error)
                if (error is ConnectException) {
                    ToastUtils.showShort(R.string.simulator_toast_networkError)
                }
            }
        }
    }

    private var pendingId = -1L

    /**
     * 下载新版本安装包，关闭更新弹窗时取消下载
     */
    private fun onBtnDownloadClicked(newData: CheckUpdateResp) {
        logger().i("begin download")

        // Started lazily so the dismiss listener is attached before the download can run.
        val job = activity.lifecycleScope.launch(start = CoroutineStart.LAZY) {
            val info = DlInfo(newData.packageUrl, newData.md5file, "${newData.newVersion}.apk")

            // Only the first file in the result is passed to the installer.
            DlUtil.download(info, successCallback = { files ->
                logger().i("download ${newData.newVersion} finished")
                AppUtils.installApp(files[0])
            }, progressCallback = { progress, _ ->
                logger().i("download progress $progress")
            }, failureCallback = { error ->
                logger().e(error)
            })
        }

        // This replaces any earlier dismiss listener, so only the latest download job is
        // cancelled.
        dialog.setOnDismissListener {
            job.cancel()
        }
        job.start()
    }
}
