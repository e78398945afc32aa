/*
 * Sends the fragment's comment when the keyboard's send action fires.
 */
package com.zenverex.emulator64.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

public final class CommentEditorActionListener implements TextView.OnEditorActionListener {
    public final GameCommentFragment fragment;

    public CommentEditorActionListener(GameCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEND) {
            this.fragment.sendComment();
        }
        // Returning false, even after sending, leaves the event unconsumed so the default
        // editor-action handling still runs.
        return false;
    }
}
