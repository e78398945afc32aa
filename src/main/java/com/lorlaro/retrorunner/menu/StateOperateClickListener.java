/*
 * Sends a click on the state screen to its back handler for action 0, and to the add-state handler
 * for every other action value.
 */
package com.lorlaro.retrorunner.menu;

import android.view.View;

public final class StateOperateClickListener implements View.OnClickListener {
    public final int action;
    public final RRStateOperateActivity activity;

    public StateOperateClickListener(RRStateOperateActivity activity, int item) {
        this.action = item;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                RRStateOperateActivity.onStateBackClick(activity, view);
                return;
            }

            default: {
                RRStateOperateActivity.onAddStateClick(activity, view);
            }

        }
    }
}
