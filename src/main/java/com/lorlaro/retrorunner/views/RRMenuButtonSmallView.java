/*
 * Centres one wrap-content title inside a LinearLayout. SetTitle only replaces that text; clicks
 * are handled by whatever listener is set on the view itself.
 */
package com.lorlaro.retrorunner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small button of the fast menu: a title whose text the game screen changes (e.g. the speed).
 */
public class RRMenuButtonSmallView extends LinearLayout {
    private final TextView titleView;

    public RRMenuButtonSmallView(Context context) {
        this(context, null);
    }

    public RRMenuButtonSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Clickable so the layout itself receives the presses, not the title.
        setClickable(true);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void SetTitle(String title) {
        titleView.setText(title);
    }
}
