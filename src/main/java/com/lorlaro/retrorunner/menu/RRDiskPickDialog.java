/*
 * Shows a bottom-anchored dialog of disk buttons, one per child of a container, with only the
 * first diskCount of them visible. Each button's string tag is read as a 1-based disk number,
 * converted to 0-based and passed to the onPickedDisk callback, and then the dialog closes.
 * setOnPickedDisk must be called before a tagged button is clicked.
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

public class RRDiskPickDialog extends Dialog {
    private int diskCount;
    private int diskIndex;
    private RRFunc.F1<Integer> onPickedDisk;

    public RRDiskPickDialog(@NonNull Context context, int diskCount, int diskIndex) {
        super(context);
        this.diskCount = diskCount;
        this.diskIndex = diskIndex;
    }

    public static void dispatchOrientationSelected(RRDiskPickDialog dialog, View v) {
        dialog.onOrientationSelected(v);
    }

    private void onOrientationSelected(View v) {
        String diskIndexStr = (String) v.getTag();
        // A button with no tag closes the dialog without calling the callback.
        if (diskIndexStr == null) {
            dismiss();
            return;
        }
        int index = Integer.parseInt(diskIndexStr);
        // Tags are 1-based, so a tag of "2" is passed on as 1.
        onPickedDisk.invoke(index - 1);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // Clears the dim flag so the screen behind the dialog stays undimmed.
            lp.flags &= ~(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.setAttributes(lp);
        }
        setContentView(ResourceIds.layout.rr_emu_disk_pick_view);
        ViewGroup diskContainer = (ViewGroup) findViewById(ResourceIds.id.rr_emu_disks_container);
        for (int i = 0; i < diskContainer.getChildCount(); i++) {
            Button button = (Button) diskContainer.getChildAt(i);
            button.setOnClickListener(v -> dispatchOrientationSelected(this, v));
            // With diskCount 2 and five buttons, children 0 and 1 are visible and children 2 to 4
            // are removed from the layout.
            button.setVisibility(i < diskCount ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnPickedDisk(RRFunc.F1<Integer> onPickedDisk) {
        this.onPickedDisk = onPickedDisk;
    }
}
