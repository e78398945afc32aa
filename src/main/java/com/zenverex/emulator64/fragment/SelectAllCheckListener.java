/*
 * Drives select-all for the downloaded games list: the check state sets the label, fills or
 * empties the adapter's selection map, reports the new count and asks all rows to redraw with a
 * payload.
 */
package com.zenverex.emulator64.fragment;

import android.widget.CompoundButton;

import com.valranex.common.db.table.DlGame;
import com.zenverex.emulator64.adapter.DlGamePagingAdapter;

public final class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final String defaultText;
    public final GameFragment fragment;

    public SelectAllCheckListener(GameFragment fragment, String defaultText) {
        this.fragment = fragment;
        this.defaultText = defaultText;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows a fixed string resource; unchecked restores the label text given at
        // construction.
        this.fragment.getBinding().tvSelect.setText(isChecked ?
            this.fragment.getString(2131952422) :
            this.defaultText);

        if (isChecked) {
            DlGamePagingAdapter adapter = this.fragment.getAdapter();
            // Selection is cleared in both branches, then every loaded game is selected (rows off
            // screen too); the payload tells the rows to draw it.
            adapter.getSelectedMap().clear();
            for (DlGame game : adapter.snapshot().getItems()) {
                adapter.getSelectedMap().put(game.getGameId(), true);
            }
            // The count is the map size, keyed by game id, so ten loaded items where two share an
            // id report nine.
            adapter.getOnCountChanged().invoke(adapter.getSelectedMap().size());
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "selectAll");
        } else {
            DlGamePagingAdapter adapter = this.fragment.getAdapter();
            adapter.getSelectedMap().clear();
            // Cleared selection always reports zero, without reading the map.
            adapter.getOnCountChanged().invoke(0);
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "selectNone");
        }
    }
}
