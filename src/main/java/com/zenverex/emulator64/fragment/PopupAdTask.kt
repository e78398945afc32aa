/*
 * Shows the first ad of a list in a dialog. The ad image is first fetched as a bitmap on the IO
 * dispatcher to learn its size, then scaled to fit the screen and loaded into the dialog along
 * with the ad title. Back and outside touches cannot cancel the dialog, so only the close button
 * or the ad's click listener can end it. invoke needs a non-empty list, because ads[0] throws
 * otherwise.
 */
package com.zenverex.emulator64.fragment

import android.graphics.Bitmap
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.valranex.common.entities.Android64Ad
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.logger
import com.valranex.common.extension.setRadius
import com.valranex.common.utils.toImageUrl
import com.zenverex.emulator64.databinding.DialogHomeAdBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PopupAdTask(private val fragment: HomeFragment, private val ads: List<Android64Ad>) {

    suspend operator fun invoke() {
        val ad = ads[0]

        withContext(Dispatchers.Main) {
            showAdDialog(ad)
        }
    }

    private suspend fun CoroutineScope.showAdDialog(ad: Android64Ad) {
        logger.log(Log.INFO, "showAdDialogIfNeed. " + ad)

        val dialogBinding = lazy { DialogHomeAdBinding.inflate(fragment.layoutInflater) }
        val url = toImageUrl(ad.icon)

        // submit().get() blocks until the bitmap is ready, hence the IO dispatcher; a failed load
        // throws from get and no dialog is shown.
        val iconSize: Bitmap = withContext(Dispatchers.IO) {
            Glide.with(fragment.requireContext())
                .asBitmap()
                .load(url)
                .submit().get()
        }
        // Width is the screen width less 16dp on each side, and height keeps the aspect ratio in
        // integer math. On a 1080px screen at density 3, w = 984, and a 600×400 image gets h =
        // 656. If h exceeds the screen height minus 100, h becomes the screen height less 100dp on
        // each side and w is rescaled from it.
        var target_w = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16f) * 2
        var target_h = iconSize.height * target_w / iconSize.width
        if (target_h > ScreenUtils.getScreenHeight() - 100) {
            target_h = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(100f) * 2
            target_w = iconSize.width * target_h / iconSize.height
        }

        dialogBinding.run {
            value.ivAd.run {
                layoutParams.height = target_h
                layoutParams.width = target_w
            }
            value.ivAd.loadImage(url, 2131755011)
            value.ivAd.setRadius(SizeUtils.dp2px(12f))
            value.tvTitle.text = ad.title

            val dialog = AlertDialog.Builder(fragment.requireContext(), 2132017524)
                .setView(value.root)
                .create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            // The ad's click listener receives the dialog together with the ad.
            value.ivAd.setOnClickListener(AdDialogClickListener(ad, dialog))
            value.btnClose.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
    }
}
