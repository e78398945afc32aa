/*
 * Bottom-anchored picker whose buttons each carry an integer orientation code in their tag. The
 * tapped code is parsed and passed to the callback unchanged, with no check that it is a known
 * value.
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

import com.lorlaro.retrorunner.R;
import com.lorlaro.retrorunner.misc.RRFunc;

public class OrientationPickDialog extends Dialog {

    private RRFunc.F1<Integer> onPickedOrientation;

    public OrientationPickDialog(@NonNull Context context) {
        super(context);
    }

    public OrientationPickDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        var win = getWindow();
        if (win != null) {
            var layoutParams = win.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            // Removing the dim flag leaves the content behind the dialog undimmed.
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            win.setAttributes(layoutParams);
        }
        setContentView(R.layout.rr_emu_orentation_pick_view);
        var container = (ViewGroup)findViewById(R.id.rr_emu_orentation_container);
        // Each direct child is cast to Button, so the layout must hold only buttons at that level.
        for (int i = 0; i < container.getChildCount(); ++i) {
            var btn = (Button)container.getChildAt(i);
            btn.setOnClickListener(view -> onOrientationSelected(view));
        }
    }

    public void setOnPickedOrientation(RRFunc.F1<Integer> onPickedOrientation) {
        this.onPickedOrientation = onPickedOrientation;
    }

    private void onOrientationSelected(View view) {
        // The dialog is dismissed before the tag is read, so a button without a tag still closes
        // the picker. For example, tag "1" invokes the callback with 1, while a non-numeric tag
        // throws NumberFormatException.
        dismiss();

        var orientationString = (String)view.getTag();
        if (orientationString == null) {
            return;
        }
        var orientation = Integer.parseInt(orientationString);
        if (null != onPickedOrientation) {
            onPickedOrientation.invoke(orientation);
        }
    }
}
