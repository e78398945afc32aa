/*
 * Swallows long clicks: both branches return true, which tells Android the event was consumed, so
 * no further long-click handling follows.
 */
package com.zenverex.emulator64.activities;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    /**
     * Only picks between two branches that behave the same, so any value gives the same result.
     */
    public final /* synthetic */ int index;

    public ConsumeLongClickListener(int i) {
        this.index = i;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.index) {
            case 0:
                int i = MainActivity.defaultTabPosition;
                return true;
            default:
                int i2 = WebActivity.DEFAULT_FLAG;
                return true;
        }
    }
}
