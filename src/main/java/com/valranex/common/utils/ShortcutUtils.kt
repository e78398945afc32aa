/*
 * Asks the launcher to pin a shortcut that opens the given intent. The label is used for both the
 * short and long text, and an optional bitmap is wrapped as an adaptive icon.
 */
package com.valranex.common.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

object ShortcutUtils {
    fun createShortcut(
        context: Context,
        id: String,
        intent: Intent,
        shortLabel: String,
        icon: Bitmap?
    ) {
        val icon2 = icon?.let {
            IconCompat.createWithAdaptiveBitmap(it)
        }
        val shortcutInfo = ShortcutInfoCompat.Builder(context, id)
        // Sets ACTION_VIEW when the caller's intent has no action, because shortcut intents need
        // one. This changes the intent object that was passed in.
        intent.apply {
            action = action ?: Intent.ACTION_VIEW
        }
        shortcutInfo.setIntents(arrayOf(intent))
        shortcutInfo.setShortLabel(shortLabel)
        shortcutInfo.setLongLabel(shortLabel)
        shortcutInfo.setIcon(icon2)
        // The boolean result is discarded and no callback is given, so the caller learns nothing
        // about whether pinning happened.
        ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo.build(), null)
    }
}
