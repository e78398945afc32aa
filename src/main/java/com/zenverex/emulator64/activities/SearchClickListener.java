/*
 * Handles the two buttons beside the search field. Kind 0 searches with the field's current text.
 * Any other kind empties the field in place.
 */
package com.zenverex.emulator64.activities;

import android.view.View;


public final class SearchClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchActivity activity;

    public SearchClickListener(SearchActivity searchActivity, int kind) {
        this.kind = kind;
        this.activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SearchActivity searchActivity = this.activity;
        switch (kind) {
            case 0:
                searchActivity.search(searchActivity.getBinding().etSearch.getText().toString());
                return;
            default:
                // clear() edits the field's Editable directly, so text watchers see the change as
                // normal.
                searchActivity.getBinding().etSearch.getText().clear();
                return;
        }
    }
}
