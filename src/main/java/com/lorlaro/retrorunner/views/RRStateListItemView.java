/*
 * Builds its row in code: a thumbnail, a weighted text column, then three buttons. The setters
 * fill each part independently. setSlot stores the number that every button reports. Rebinding a
 * reused row to another slot therefore needs no new listeners.
 */
package com.lorlaro.retrorunner.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlaro.retrorunner.misc.RRFunc;

/**
 * One row of the save-state list: the state's screenshot, title and time, and buttons that report
 * (slot, action) to the callback: action 1 load, 2 save over it, 3 delete.
 */
public class RRStateListItemView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView detailView;
    private int slot;
    private RRFunc.F2<Integer, Integer> onStateAction;

    public RRStateListItemView(Context context) {
        this(context, null);
    }

    public RRStateListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        // The thumbnail size is given in raw pixels, not dp, so it looks smaller on denser
        // screens.
        addView(iconView, new LayoutParams(160, 120));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        detailView = new TextView(context);
        texts.addView(titleView);
        texts.addView(detailView);
        // Width 0 with weight 1 lets the title and detail take the width left between the
        // thumbnail and the buttons.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addActionButton(context, "Load", 1);
        addActionButton(context, "Save", 2);
        addActionButton(context, "Delete", 3);
    }

    private void addActionButton(Context context, String text, int action) {
        Button button = new Button(context);
        button.setText(text);
        // The lambda keeps the fixed action but reads the slot field when clicked. A later setSlot
        // therefore changes what every button reports.
        button.setOnClickListener(v -> {
            // Without a callback the buttons do nothing.
            if (onStateAction != null) {
                onStateAction.invoke(slot, action);
            }
        });
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDetail(String detail) {
        detailView.setText(detail);
    }

    /**
     * Shows the screenshot file at path; no file leaves the icon empty.
     */
    public void setIcon(String path) {
        // decodeFile decodes the image at full size, with no scaling to the 160×120 box.
        iconView.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    /**
     * Takes a raw F2. It is invoked with two Integers (slot, action), so the function passed in
     * must accept those.
     */
    public void setOnStateAction(RRFunc.F2 onStateAction) {
        this.onStateAction = onStateAction;
    }
}
