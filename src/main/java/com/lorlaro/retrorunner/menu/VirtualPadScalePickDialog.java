/*
 * Shows a bottom-anchored dialog of scale buttons. Each button's string tag is parsed as a float
 * and handed to the callback set with setOnPickedScale, and the dialog is dismissed first.
 * Listeners are attached in onCreate to every child of the scale container, with each child cast
 * to Button.
 */
package com.lorlaro.retrorunner.menu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.lorlaro.retrorunner.ResourceIds;
import com.lorlaro.retrorunner.misc.RRFunc;

public class VirtualPadScalePickDialog extends Dialog {
    private RRFunc.F1<Float> onPickedScale;

    public VirtualPadScalePickDialog(@NonNull Context context) {
        super(context);
    }

    public static void dispatchScaleSelected(VirtualPadScalePickDialog dialog, View v) {
        dialog.onScaleSelected(v);
    }

    private void onScaleSelected(View v) {
        // Dismisses before reading the tag, so an untagged button or an unset callback still
        // closes the dialog.
        dismiss();
        String scaleStr = (String) v.getTag();
        if (scaleStr == null) {
            return;
        }
        // A tag such as "1.5" becomes 1.5f; a tag that is not a number makes Float.parseFloat
        // throw NumberFormatException.
        float scale = Float.parseFloat(scaleStr);
        if (onPickedScale != null) {
            onPickedScale.invoke(scale);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // Clears the dim flag so the content behind the dialog stays undimmed.
            lp.flags &= ~(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.setAttributes(lp);
        }
        setContentView(ResourceIds.layout.rr_emu_vp_scale_pick_view);
        ViewGroup scaleListContainer = (ViewGroup) findViewById(ResourceIds.id.rr_emu_vp_scale_list_container);
        for (int i = 0; i < scaleListContainer.getChildCount(); i++) {
            Button button = (Button) scaleListContainer.getChildAt(i);
            button.setOnClickListener(v -> dispatchScaleSelected(this, v));
        }
    }

    public void setOnPickedScale(RRFunc.F1<Float> onPickedScale) {
        this.onPickedScale = onPickedScale;
    }

    public VirtualPadScalePickDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
