/*
 * Receives the gallery pick for the import dialog, stores the first picked image and shows its
 * cropped file as the icon.
 */
package com.zenverex.emulator64.dialogs

import com.valranex.common.extension.loadImage
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.zenverex.emulator64.R

class ImportLocalGameResultCallback(private val dialog: ImportLocalGameDialog) :
    OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        result?.firstOrNull()?.let {
            dialog.media = it
            dialog.binding.ivIcon.loadImage(dialog.media?.cutPath, R.drawable.ic_820_tab_default_mono)
        }
    }

    /**
     * Cancelling leaves any earlier pick in place.
     */
    override fun onCancel() {}

}
