/*
 * Hands a crop request from the picture selector to UCrop. It builds the request from the source,
 * the destination and the path list, and applies the caller's options or a square default with a
 * circular overlay. It gives UCrop a Glide-backed image loader, then starts the crop screen for
 * the fragment under the given request code.
 */
package com.zenverex.emulator64.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.engine.CropFileEngine
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine

class ImageFileCropEngine(private val options: UCrop.Options?) : CropFileEngine {
    override fun onStartCrop(
        fragment: Fragment,
        srcUri: Uri,
        destinationUri: Uri,
        dataSource: ArrayList<String>,
        requestCode: Int
    ) {
        val crop = UCrop.of(srcUri, destinationUri, dataSource)
        // Without explicit options, crop a square image with a circular overlay
        val avatarOptions = options ?: UCrop.Options().apply {
            setCircleDimmedLayer(true)
            withAspectRatio(1f, 1f)
        }
        crop.withOptions(avatarOptions)
        crop.setImageEngine(object : UCropImageEngine {
            override fun loadImage(context: Context, url: String, imageView: ImageView) {
                // Path or URL previews are always decoded at a fixed 180 by 180 size, whatever the
                // size of the ImageView.
                Glide.with(context).load(url).override(180, 180).into(imageView)
            }

            override fun loadImage(
                context: Context?,
                uri: Uri?,
                maxWidth: Int,
                maxHeight: Int,
                call: UCropImageEngine.OnCallbackListener<Bitmap>?
            ) {
                // The non-null assertion throws if UCrop passes a null context. The bitmap is
                // bounded by UCrop's maximum width and height and is handed back through the
                // callback.
                Glide.with(context!!).asBitmap().load(uri)
                    .override(maxWidth, maxHeight)
                    .into(object : CustomTarget<Bitmap?>() {
                        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap?>?) {
                            call?.onCall(bitmap)
                        }

                        // A cleared target reports null to the callback, so the listener gets a
                        // result even when no bitmap arrives.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            call?.onCall(null)
                        }
                    })
            }
        })
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        crop.start(fragment.requireActivity(), fragment, requestCode)
    }

    companion object
}
