/*
 * Keeps the adapter's selected-game collection in step with a row's check box and reports the new
 * selection size to the item callback after each change.
 */
package com.zenverex.emulator64.adapter;

import android.widget.CompoundButton;

import com.valranex.common.db.table.DlGame;

public final class ChoiceGameCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ChoiceGamePagingAdapter adapter;

    public final DlGame game;

    public ChoiceGameCheckListener(ChoiceGamePagingAdapter adapter, DlGame game) {
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            this.adapter.getSelectedGames().add(this.game);
        } else {
            this.adapter.getSelectedGames().remove(this.game);
        }

        // The size is read after the add or remove, so the reported count already includes this
        // change.
        this.adapter.getOnItemClick().invoke(this.adapter.getSelectedGames().size());
    }
}
