/*
 * Makes the keyboard's search action behave exactly like tapping the search button.
 */
package com.zenverex.emulator64.activities;

import android.view.KeyEvent;
import android.widget.TextView;


public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        SearchActivity searchActivity = this.activity;
        // 3 is EditorInfo.IME_ACTION_SEARCH
        if (actionId != 3) {
            return false;
        }
        // Clicking tvSearch routes through its own listener, so both entry points share one search
        // path.
        searchActivity.getBinding().tvSearch.performClick();
        // Returning false leaves the action unconsumed, so the editor may still run its default
        // handling.
        return false;
    }
}
