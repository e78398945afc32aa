/*
 * Shows the label of the selected entry in the row's valueView in the primary color. The view is
 * looked up and filled on every bind, before super binds the holder, so the label follows entry
 * each time the row is rebound.
 */
package com.zenverex.emulator64.view.prefs

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceViewHolder
import com.ruffian.library.widget.RTextView
import com.zenverex.emulator64.R

class ListPreference(context: Context, attrs: AttributeSet) : androidx.preference.ListPreference(context, attrs) {

    private var summaryView: RTextView? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        summaryView = holder.itemView.findViewById(R.id.valueView)
        summaryView?.text = entry
        summaryView?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        super.onBindViewHolder(holder)
    }
}
