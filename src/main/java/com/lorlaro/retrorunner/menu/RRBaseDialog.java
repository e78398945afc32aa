/*
 * Base dialog that turns itself into a full-screen, transparent, non-cancelable overlay with the
 * status and navigation bars hidden, all set up in the constructor.
 */
package com.lorlaro.retrorunner.menu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class RRBaseDialog extends Dialog {
    
    public RRBaseDialog(@NonNull Context context) {
        super(context);

        // Running this in the constructor means the no-title window feature is requested before
        // any content view is set, which Android requires.
        initDefault();
    }

    public RRBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        initDefault();
    }

    private void initDefault() {
        hideActionStatusBar();
        hideBottomStatusBar();
        // Neither the back key nor an outside tap closes it, so subclasses must dismiss it
        // themselves.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void hideActionStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getActionBar returns null for a window without an action bar, hence the check.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
    }

    public void hideBottomStatusBar() {
        // hide status and navigation bars in sticky immersive mode
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Reads the flags back and ORs the immersive and hide-navigation flags in again, keeping
        // anything already set on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
