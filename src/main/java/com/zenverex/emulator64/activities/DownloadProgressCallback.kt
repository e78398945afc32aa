/*
 * A total of zero or less is skipped, because it would divide by zero. Otherwise the percentage is
 * downloaded*100/total in Long, e.g. 512 of 2048 gives 25.
 */
package com.zenverex.emulator64.activities

import com.valranex.common.utils.XJUtils2

/**
 * Progress of one core download in the update-all run: the percentage goes to the loading dialog
 * the activity shows.
 */
class DownloadProgressCallback(private val activity: CoresActivity) : (Long, Long) -> Unit {
    override fun invoke(downloaded: Long, total: Long) {
        if (total > 0 && !activity.isFinishing) XJUtils2.setActivityDialogProgress((downloaded * 100 / total).toInt())
    }
}
