// Stand-in for RWidgetHelper's RTextViewHelper (not served): keeps the right-hand icon of an RTextView, one for normal and one for selected state, and sets its normal background colour.
package com.ruffian.library.widget.helper;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class RTextViewHelper {

    private final TextView view;
    private Drawable iconNormalRight;
    private Drawable iconSelectedRight;

    public RTextViewHelper(TextView view) {
        this.view = view;
    }

    public RTextViewHelper setIconNormalRight(Drawable icon) {
        iconNormalRight = icon;
        updateIcon();
        return this;
    }

    public RTextViewHelper setIconSelectedRight(Drawable icon) {
        iconSelectedRight = icon;
        updateIcon();
        return this;
    }

    /**
     * Calls setBackgroundColor directly, which replaces any background drawable with a flat
     * colour. The library keeps this colour as the normal state of a shaped, stateful background.
     */
    public RTextViewHelper setBackgroundColorNormal(int color) {
        view.setBackgroundColor(color);
        return this;
    }

    public void updateIcon() {
        Drawable right = view.isSelected() && iconSelectedRight != null ? iconSelectedRight : iconNormalRight;
        Drawable[] current = view.getCompoundDrawablesRelative();
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(current[0], current[1], right, current[3]);
    }
}
