/*
 * Shows a read-only text in the row's valueView. While enabled it has an open_new icon on the
 * right and the primary color; while disabled it has no icon and the surface text color. The text
 * is kept in text so each bind restores it, and setActive then reapplies the enabled look to the
 * newly found view.
 */
package com.zenverex.emulator64.view.prefs

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.ruffian.library.widget.RTextView
import com.zenverex.emulator64.R

class TextPreference(context: Context, attrs: AttributeSet) : Preference(context, attrs) {

    var textView: RTextView? = null
    var text: String? = null
        private set

    fun updateText(s: String?) {
        // While unbound, textView is null, so any non-null text counts as changed and triggers
        // notifyChanged. A null text is shown as empty.
        if (s != textView?.text) {
            textView?.text = s.let { it.orEmpty() }
            notifyChanged()
        }
        this.text = s
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        textView = holder.itemView.findViewById(R.id.valueView)
        text?.let { textView?.text = it }
        setActive(isEnabled())
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? {
        return a.getString(index)
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        // No persisted value is read here, and a null default becomes the text "null".
        val text: String = defaultValue.toString()
        updateText(text)
    }

    fun setActive(isEnabled: Boolean) {
        // setEnabled runs only on a real change. When called from a bind the flag already matches,
        // so no further change is started from here.
        if (isEnabled != isEnabled()) {
            setEnabled(isEnabled)
        }
        context.let { context ->
            if (isEnabled) {
                textView?.helper?.let {
                    val drawable = AppCompatResources.getDrawable(context, R.drawable.open_new)
                    it.setIconNormalRight(drawable)
                    it.setIconSelectedRight(drawable)
                    it.updateIcon()
                }
                textView?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            } else {
                textView?.helper?.let {
                    it.setIconNormalRight(null)
                    it.setIconSelectedRight(null)
                    it.updateIcon()
                }
                textView?.setTextColor(ContextCompat.getColor(context, R.color.colorOnSurface))
            }
        }
    }
}
