package com.zenverex.emulator64.dialogs

import com.valranex.common.base.IBase

// Records the progress of one part, shows the overall percentage and tells the uploader whether to go on.
class UploadProgressCallback(private val dialog: UploadGameDialog
) : Function3<Long, Long, String?, Boolean> {
    override fun invoke(total: Long, progress: Long, path: String?): Boolean {
        // Each part is keyed by its path; a null path throws.
        dialog.partCache[path!!] = progress
        IBase.showCurrentMessage(
            "${(dialog.partCache.values.sum() * 100 / dialog.timestamp).toInt()}%",
            true,
            DialogDismissListener(1, dialog)
        )
        // Returning false after cancel asks the uploader to stop.
        return !dialog.canceled
    }
}
