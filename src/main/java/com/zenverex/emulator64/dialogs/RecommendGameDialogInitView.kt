/*
 * Requests a download through DlHelper for each game checked in the given RecommendGameDialog, in
 * list order. Nothing happens if none are checked.
 */
package com.zenverex.emulator64.dialogs

import com.zenverex.emulator64.download.DlHelper

class RecommendGameDialogInitView(val dialog: RecommendGameDialog) {

    operator fun invoke() {
        dialog.checkedItems().forEach {
            DlHelper.reqDownload(it)
        }
    }
}
