/*
 * Builds its row in code: a weighted text column, then the switch, then the delete button. setData
 * stores the very Cheat object it is given and changes its flag in place. Because of that, whoever
 * holds that object sees the new value. Clicks do nothing until setData has been called.
 */
package com.lorlaro.retrorunner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlaro.retrorunner.data.Cheat;
import com.lorlaro.retrorunner.misc.RRFunc;

/**
 * One row of the cheat list: the cheat's description and code, a switch and a delete button.
 * Flipping the switch changes the cheat's enabled flag first, then reports ACTION_ENABLE or
 * ACTION_DISABLE; delete reports ACTION_DELETE. The callback gets (action, cheat).
 */
public class RRCheatListCellView extends LinearLayout {
    public static final int ACTION_ENABLE = 1;
    public static final int ACTION_DISABLE = 2;
    public static final int ACTION_DELETE = 3;

    private final TextView descView;
    private final TextView codeView;
    private final CheckBox enableView;
    private final Button deleteView;
    private Cheat cheat;
    private RRFunc.F2<Integer, Cheat> onActionCallback;

    public RRCheatListCellView(Context context) {
        this(context, null);
    }

    public RRCheatListCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        descView = new TextView(context);
        codeView = new TextView(context);
        texts.addView(descView);
        texts.addView(codeView);
        // A width of 0 with weight 1 gives the text column whatever width the switch and button
        // leave, so long codes wrap instead of pushing the controls off the row.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        enableView = new CheckBox(context);
        // Both listeners route through handleClick. onClick then tells the two views apart by
        // identity, comparing against deleteView.
        enableView.setOnClickListener(v -> handleClick(this, v));
        addView(enableView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        deleteView = new Button(context);
        deleteView.setText("Delete");
        deleteView.setOnClickListener(v -> handleClick(this, v));
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(Cheat cheat) {
        this.cheat = cheat;
        descView.setText(cheat.getDescription());
        codeView.setText(cheat.getCode());
        enableView.setChecked(cheat.getEnabled());
    }

    public void setOnActionCallback(RRFunc.F2<Integer, Cheat> onActionCallback) {
        this.onActionCallback = onActionCallback;
    }

    private void onClick(View v) {
        // Before setData there is no cheat to change or report, so the click is dropped.
        if (cheat == null) {
            return;
        }
        int action;
        if (v == deleteView) {
            action = ACTION_DELETE;
        } else {
            // CheckBox toggles itself before the listener runs. Re-reading the flag into the box
            // keeps box and cheat in step. Example: a disabled cheat becomes enabled, the box is
            // set checked and ACTION_ENABLE is reported.
            cheat.setEnabled(!cheat.getEnabled());
            enableView.setChecked(cheat.getEnabled());
            action = cheat.getEnabled() ? ACTION_ENABLE : ACTION_DISABLE;
        }
        // The callback is optional; without one, the flag still changes but nobody is told.
        if (onActionCallback != null) {
            onActionCallback.invoke(action, cheat);
        }
    }

    public static void handleClick(RRCheatListCellView cell, View v) {
        cell.onClick(v);
    }
}
