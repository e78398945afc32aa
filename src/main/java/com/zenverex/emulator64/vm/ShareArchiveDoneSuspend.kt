/*
 * Completes a share: it runs the caller's callback first, then posts ArchiveShared on EventBus and
 * shows a success toast.
 */
package com.zenverex.emulator64.vm

import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.utils.Events
import com.zenverex.emulator64.R
import org.greenrobot.eventbus.EventBus

internal suspend fun archiveShareDoneSuspend(callback: ArchiveOptionCallback) {
    callback.invoke()
    EventBus.getDefault().post(Events.ArchiveShared())
    ToastUtils.showShort(R.string.success)
}
