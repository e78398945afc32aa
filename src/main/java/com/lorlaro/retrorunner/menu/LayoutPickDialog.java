/*
 * Shows a strip of aspect-ratio buttons anchored to the bottom of the screen and reports the
 * tapped choice through a callback. Each button's tag carries the ratio as a numeric string, which
 * is parsed and passed to AspectRatio.valueOf.
 */
package com.lorlaro.retrorunner.menu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.lorlaro.retrorunner.AspectRatio;
import com.lorlaro.retrorunner.R;
import com.lorlaro.retrorunner.misc.RRFunc;

public class LayoutPickDialog extends Dialog {

    private RRFunc.F1<AspectRatio> onPickedAspectRation;

    public LayoutPickDialog(@NonNull Context context) {
        super(context);
    }

    public LayoutPickDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        var win = getWindow();
        if (win != null) {
            var layoutParams = win.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            // Clearing the dim flag keeps the content behind the dialog at full brightness while
            // the user chooses.
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            win.setAttributes(layoutParams);
        }
        setContentView(R.layout.rr_emu_layout_pick_view);
        var container = (ViewGroup)findViewById(R.id.rr_emu_aspect_ratio_container);
        // Every direct child of the container must be a Button, or the cast throws; buttons nested
        // deeper get no listener.
        for (int i = 0; i < container.getChildCount(); ++i) {
            var btn = (Button)container.getChildAt(i);
            btn.setOnClickListener(view -> onAspectRatioSelected(view));
        }
    }

    public void setOnPickedAspectRation(RRFunc.F1<AspectRatio> onPickedAspectRation) {
        this.onPickedAspectRation = onPickedAspectRation;
    }

    private void onAspectRatioSelected(View view) {
        // The dialog closes on every tap, even on a button with no tag, which then reports
        // nothing. A tag that is not an integer throws NumberFormatException.
        dismiss();
        var ratioString = (String)view.getTag();
        if (ratioString == null) {
            return;
        }
        var ratioValue = Integer.parseInt(ratioString);
        if (null != onPickedAspectRation) {
            onPickedAspectRation.invoke(AspectRatio.valueOf(ratioValue));
        }
    }
}
