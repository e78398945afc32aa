/*
 * Reports a click on a shared-cheat row to the adapter's action callback with a fixed view id, the
 * cheat, a checked flag and the row position. Type 0 sends the state of the row's switch. Types 1
 * and above send the state of its check box, read from the binding kept with the listener.
 */
package com.zenverex.emulator64.adapter;

import android.view.View;

import com.valranex.common.entities.CheatResp;
import com.zenverex.emulator64.databinding.ItemCheatsInGamesShareBinding;

public final class CheatShareClickListener implements View.OnClickListener {
    // Selects which view id is reported to the action callback
    public final int type;

    public final CheatsSharePagingAdapter adapter;

    public final CheatResp cheat;

    public final ItemCheatsInGamesShareBinding binding;

    public final int position;

    public CheatShareClickListener(CheatsSharePagingAdapter adapter, CheatResp cheat, ItemCheatsInGamesShareBinding binding, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.cheat = cheat;
        this.binding = binding;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The switch's state is read at click time, not when the listener was made.
                this.adapter.actionCallback.invoke(2131362794, this.cheat, this.binding.cheatSwitch.isChecked(), this.position);
                return;
            case 1:
                // Type 1 and the default report the same check box but different view ids, so the
                // callback can tell them apart only by the id.
                this.adapter.actionCallback.invoke(2131362989, this.cheat, this.binding.checkBox.isChecked(), this.position);
                return;
            default:
                this.adapter.actionCallback.invoke(2131362937, this.cheat, this.binding.checkBox.isChecked(), this.position);
                return;
        }
    }
}
