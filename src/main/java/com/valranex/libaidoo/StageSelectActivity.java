/*
 * Test screen showing one button in a full-screen vertical layout. Clicking the button runs a
 * MenuClickListener created with index 8 and this activity.
 */
package com.valranex.libaidoo;

import callbacks.MenuClickListener;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class StageSelectActivity extends Activity {
    public static final int DEFAULT_MODE = 0;

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        setContentView(layout, new ViewGroup.LayoutParams(-1, -1));
        // No gravity is set here, unlike the gamepad screen, so the button sits at the layout's
        // default top-start position.
        layout.setOrientation(1);
        Button button = new Button(this);
        button.setText("选第二关");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        button.setLayoutParams(params);
        layout.addView(button);
        button.setOnClickListener(new MenuClickListener(8, this));
    }
}
