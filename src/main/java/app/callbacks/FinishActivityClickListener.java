package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;

import com.valranex.libaidoo.base.BaseLorlaroActivity;

/**
 * Click listener that finishes the host [BaseLorlaroActivity].
 * Every mode does the same thing.
 */
public final class FinishActivityClickListener implements View.OnClickListener {

    public final int mode;
    public final BaseLorlaroActivity activity;

    public FinishActivityClickListener(@NonNull BaseLorlaroActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any mode, including unknown ones, ends in activity.finish().
        switch (mode) {
            case 0: {
                // read but unused
                int defaultMode = BaseLorlaroActivity.DEFAULT_MODE;
                // Both branches finish the activity, so the mode value never changes the outcome.
                activity.finish();
                break;
            }
            default: {
                // read but unused
                int defaultMode = BaseLorlaroActivity.DEFAULT_MODE;
                activity.finish();
                break;
            }
        }
    }
}
