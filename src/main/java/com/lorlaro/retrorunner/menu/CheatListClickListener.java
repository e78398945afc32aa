/*
 * Routes a click to one of two static handlers of the cheat list activity, chosen by a mode
 * number: 0 opens the add-cheat flow, and any other value closes the activity.
 */
package com.lorlaro.retrorunner.menu;

import android.view.View;

public final class CheatListClickListener implements View.OnClickListener {
    public final RRCheatListActivity activity;
    public final int mode;

    public CheatListClickListener(RRCheatListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                RRCheatListActivity.onAddCheatClick(this.activity, view);
                return;
            default:
                RRCheatListActivity.onBackClick(this.activity, view);
        }
    }
}
