/*
 * Dispatches on the integer action code given at construction, casting the stored data to the
 * activity, fragment or button that case expects and reading the invoked value as a load state or
 * message string when the case needs one. Cases start request coroutines with success and complete
 * callbacks, mark a download button failed, toggle a menu item once loading settles, report a
 * stage download error, or clear the base directory cache. The data passed in must match the
 * action, or the cast throws ClassCastException.
 */
package com.zenverex.emulator64.activities

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.extension.logger
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.zenverex.emulator64.R
import com.zenverex.emulator64.view.DlButton

import kotlinx.coroutines.Dispatchers

class ActionCallback(
    val action: Int,
    val data: Any
): (Any) -> Unit {

    override fun invoke(value: Any) {
        when (action) {
            0 -> {
                val activity = data as ArchiveOperateActivity
                // The value argument is ignored here; the analysis block runs in ReqCoroutine and
                // the success callback is delivered on Dispatchers.Main.
                ReqCoroutine.launch(
                    onAnalysis = archiveClearTask(activity)
                ).setSuccessCallback(
                    Dispatchers.Main,
                    onSuccess = archiveClearErrorTask(activity)
                )
            }

            1 -> {
                XJUtils2.reqCoroutineWithRefresh(
                    reqBlock = deregisterTask()
                ).setSuccessCallback(
                    null,
                    onSuccess = deregisterErrorTask(data as DeregisterActivity)
                )
            }

            2 -> {
                val activity = data as OpenVipActivity
                activity.showMessageWithDefault()
                val reqCoroutine = XJUtils2.reqCoroutineWithView(
                    reqBlock = openVipInitViewTask()
                )
                // Success and complete callbacks are attached separately to the same request, so
                // both run for one load.
                reqCoroutine.setSuccessCallback(
                    null,
                    onSuccess = openVipInitViewErrorTask(activity)
                )
                reqCoroutine.setCompleteCallback(
                    openVipInitViewCompleteTask(activity)
                )
            }

            3 -> {
                (data as DlButton).setState(5)
                ToastUtils.showShort(value as String)
            }

            4 -> {
                (data as FilterByEmuTypeActivity).run {
                    // Only when refresh is NotLoading or Error is the menu item touched, so it is
                    // not disabled mid-load; for example itemCount 0 disables it and 3 enables it.
                    if ((value as CombinedLoadStates).refresh !is LoadState.Loading) {
                        menuItem.value.isEnabled = adapter.itemCount > 0
                    }
                }
            }

            5 -> {
                val msg = value as String
                // The activity dialog is dismissed before logging and toasting the failure
                // message.
                XJUtils2.dismissActivityDialog()
                (data as SelectStageActivity).logger().e("download select stage file fail. $msg")
                ToastUtils.showShort(R.string.stage_error, msg)
            }

            else -> {
                // Any action other than 0 to 5 lands here: the base directory contents are
                // deleted, then the fragment's preferences are rebound.
                FileUtils.deleteAllInDir(PathUtils2.getBaseDir())
                (data as SystemSettingActivity.SystemSettingFragment).bindPreferences()
                ToastUtils.showShort(R.string.clear_cache_success)
            }
        }
    }
}
