/*
 * Extends the androidx text preference so its value is mirrored in the row's valueView in the
 * primary color. Both the initial value and setText go through updateValue, which keeps the value
 * so a later bind can show it again.
 */
package com.zenverex.emulator64.view.prefs

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceViewHolder
import com.ruffian.library.widget.RTextView
import com.zenverex.emulator64.R

open class EditTextPreference(context: Context, attrs: AttributeSet) :
    androidx.preference.EditTextPreference(context, attrs) {

    var valueView: RTextView? = null
    private var value: String? = null

    fun updateValue(s: String?) {
        // While unbound, valueView is null, so any non-null value counts as changed and
        // notifyChanged requests a redraw. A null value is shown as empty text.
        if (s != valueView?.text) {
            valueView?.text = s.let { it.orEmpty() }
            notifyChanged()
        }
        this.value = s
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        valueView = holder.itemView.findViewById(R.id.valueView)
        valueView?.text = value
        valueView?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? {
        return a.getString(index)
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        // A saved text comes with a null default, so the stored value is read first.
        updateValue(getPersistedString(defaultValue as String?))
    }

    override fun setText(text: String?) {
        super.setText(text)
        updateValue(text)
    }
}
