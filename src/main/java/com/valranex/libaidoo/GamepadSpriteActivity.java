/*
 * Test screen with two buttons stacked in a centred vertical layout. Each button gets a
 * MacroClickListener whose index (0 or 1) picks which macro set is returned to the caller.
 */
package com.valranex.libaidoo;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class GamepadSpriteActivity extends Activity {
    public static final int DEFAULT_MODE = 0;

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        // -1 is MATCH_PARENT, so the layout fills the window.
        setContentView(layout, new ViewGroup.LayoutParams(-1, -1));
        // 17 is Gravity.CENTER, and orientation 1 is VERTICAL.
        layout.setGravity(17);
        layout.setOrientation(1);
        Button button = new Button(this);
        button.setText("组合键测试");
        // -2 is WRAP_CONTENT in both dimensions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        button.setLayoutParams(params);
        layout.addView(button);
        button.setOnClickListener(new MacroClickListener(this, 0));
        Button button2 = new Button(this);
        button2.setText("恐龙快打");
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-2, -2);
        button2.setLayoutParams(params2);
        layout.addView(button2);
        button2.setOnClickListener(new MacroClickListener(this, 1));
    }
}
