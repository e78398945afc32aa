/*
 * Shows an image in the row's iconView, using the preference's default value string as the source
 * and optionally cutting the image to a circle. The source is kept in imageSource so every bind
 * reloads it. If iconView is already bound, a new initial value is loaded at once.
 */
package com.zenverex.emulator64.view.prefs

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.valranex.common.extension.loadImage
import com.zenverex.emulator64.R

class ImagePreference(context: Context, attrs: AttributeSet) : Preference(context, attrs) {

    var iconView: ImageFilterView? = null
    var imageSource: String? = null
    var circular: Boolean = false

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        iconView = holder.itemView.findViewById<ImageFilterView?>(R.id.iconView)?.apply {
            loadImage(imageSource, 2131755011)
        }
        // A roundPercent of 1 rounds the view to a circle, and 0 leaves square corners.
        iconView?.roundPercent = if (circular) 1f else 0f
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? {
        return a.getString(index)
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        // A null default becomes the text "null" through toString.
        val imageSource: String = defaultValue.toString()
        iconView?.let {
            it.loadImage(imageSource, 2131755011)
        }
        this.imageSource = imageSource
    }
}
