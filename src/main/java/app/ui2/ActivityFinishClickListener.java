/*
 * Closes the given activity when the bound view is clicked.
 */
package app.ui2;

import android.view.View;

import com.zenverex.emulator64.base.BaseActivity;

public final class ActivityFinishClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final int mode;

    public ActivityFinishClickListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity activity = this.activity;
        // Both branches call finish, so the click closes the activity whatever mode was passed.
        switch (mode) {
            case 0:
                activity.finish();
                break;
            default:
                activity.finish();
        }
    }
}
