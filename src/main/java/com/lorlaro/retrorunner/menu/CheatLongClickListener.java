/*
 * Sends every item long-click to the cheat list activity's static handler and returns its result
 * as whether the event was consumed.
 */
package com.lorlaro.retrorunner.menu;

import android.view.View;
import android.widget.AdapterView;

public final class CheatLongClickListener implements AdapterView.OnItemLongClickListener {


    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        return RRCheatListActivity.onCheatItemLongClick(parent, view, position, id);
    }

}
