/*
 * Shows a centered dialog whose buttons each carry a string tag naming a save target index.
 * Clicking one closes the dialog, parses the tag as an int and passes it to the callback set
 * through setOnSaveToCallback. The click listeners are attached in onCreate, one per child of the
 * container, with each child cast to Button.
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

public class VPSaveConfigDialog extends Dialog {
    private RRFunc.F1<Integer> onSaveToCallback;

    public VPSaveConfigDialog(@NonNull Context context) {
        super(context);
    }

    public static void dispatchSavePathSelected(VPSaveConfigDialog dialog, View v) {
        dialog.onSavePathSelected(v);
    }

    private void onSavePathSelected(View v) {
        // Dismisses first, so the dialog closes even when the tag is missing or no callback is
        // set.
        dismiss();
        String saveToIdxStr = (String) v.getTag();
        if (saveToIdxStr == null) {
            return;
        }
        // Unlike the disk picker, this dialog passes the tag value on unchanged, so tag "1" yields
        // 1.
        int index = Integer.parseInt(saveToIdxStr);
        if (onSaveToCallback != null) {
            onSaveToCallback.invoke(index);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Removes the dim flag so content behind the centered dialog is not darkened.
            lp.flags &= ~(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.setAttributes(lp);
        }
        setContentView(ResourceIds.layout.rr_emu_vp_save_config_view);
        ViewGroup saveToPathContainer = (ViewGroup) findViewById(ResourceIds.id.rr_emu_vp_save_paths);
        for (int i = 0; i < saveToPathContainer.getChildCount(); i++) {
            Button button = (Button) saveToPathContainer.getChildAt(i);
            button.setOnClickListener(v -> dispatchSavePathSelected(this, v));
        }
    }

    public void setOnSaveToCallback(RRFunc.F1<Integer> onSaveToCallback) {
        this.onSaveToCallback = onSaveToCallback;
    }

    public VPSaveConfigDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
