/*
 * Opens a gallery from a Fragment so the user can pick a single image, sends the chosen file
 * through a crop step, and passes the result to the caller's listener.
 */
package com.zenverex.emulator64.dialogs

import androidx.fragment.app.Fragment
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCrop
import com.zenverex.emulator64.utils.GlideEngine
import com.zenverex.emulator64.utils.ImageFileCropEngine

/** Image pickers of the upload dialog. */
object PictureSelectUtils {
    /** Picks one image and crops it with [options]; the cropped file comes back as the result's cutPath. */
    fun openIconUCropSelector(fragment: Fragment, options: UCrop.Options, listener: OnResultCallbackListener<LocalMedia>) {
        // Allows one image, crops it through ImageFileCropEngine with the given options, loads
        // previews with Glide, and delivers the outcome to listener.
        PictureSelector.create(fragment)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .setCropEngine(ImageFileCropEngine(options))
            .setImageEngine(GlideEngine.createGlideEngine())
            .forResult(listener)
    }
}
