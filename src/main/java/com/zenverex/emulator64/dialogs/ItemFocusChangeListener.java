/*
 * Mirrors a search-result item's focus onto its game-name text view: the view is set selected
 * while the item has focus and cleared when focus leaves.
 */
package com.zenverex.emulator64.dialogs;

import android.view.View;

import com.zenverex.emulator64.databinding.ItemSearchResultBinding;

public final class ItemFocusChangeListener implements View.OnFocusChangeListener {
    public final ItemSearchResultBinding binding;

    public ItemFocusChangeListener(ItemSearchResultBinding itemSearchResultBinding) {
        this.binding = itemSearchResultBinding;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        this.binding.tvGameName.setSelected(hasFocus);
    }
}
