/*
 * Toggles parent touch interception on each touch and always returns false, so the field still
 * handles the event itself.
 */
package com.zenverex.emulator64.dialogs

import android.view.MotionEvent
import android.view.View

// Keeps the parent from intercepting touches while the description field can still scroll.
class DescriptionTouchListener(
    private val dialog: UploadGameDialog
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val editText = dialog.binding.b
        val scrollDy = editText.scrollY
        // Overflow of the laid-out text past the visible box: 600px of text in a 400px view with
        // 20px padding on each side gives 240.
        val scrollRange = editText.layout.height - (editText.height - editText.compoundPaddingBottom - editText.compoundPaddingTop)
        if (scrollRange != 0 && (scrollDy > 0 || scrollDy < scrollRange - 1)) {
            v?.parent?.requestDisallowInterceptTouchEvent(true)
            if (event?.action == MotionEvent.ACTION_UP) {
                v?.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }
}
