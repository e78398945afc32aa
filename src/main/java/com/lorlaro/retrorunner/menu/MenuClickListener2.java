/*
 * Sends a menu click to one of eight static handlers on the menu activity, chosen by the action
 * code fixed at construction. One instance is made per button, and each instance holds the
 * activity.
 */
package com.lorlaro.retrorunner.menu;

import android.view.View;

public final class MenuClickListener2 implements View.OnClickListener {
    public final int action;
    public final RRMenuActivity activity;

    /**
     * Codes 0 to 6 pick back, shutdown, state manager, cheat menu, layout change, reset and key
     * map, in that order.
     */
    public MenuClickListener2(RRMenuActivity activity, int item) {
        this.action = item;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                RRMenuActivity.onMenuBackClick(activity, view);
                return;
            }

            case 1: {
                RRMenuActivity.onShutdownClick(activity, view);
                return;
            }

            case 2: {
                RRMenuActivity.onStateMgrClick(activity, view);
                return;
            }

            case 3: {
                RRMenuActivity.onCheatMenuClick(activity, view);
                return;
            }
            case 4: {
                RRMenuActivity.onChangeLayoutClick(activity, view);
                return;
            }

            case 5: {
                RRMenuActivity.onResetClick(activity, view);
                return;
            }

            case 6:
                RRMenuActivity.onKeyMapClick(activity, view);
                return;


            // The default label shares case 7's body, so any code outside 0 to 6, for example 9 or
            // -1, runs onToggleLpClick.
            default:
            case 7: {
                RRMenuActivity.onToggleLpClick(activity, view);
            }

        }
    }
}
