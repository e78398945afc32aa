/*
 * Supplies one of two objects for an activity on demand. Mode 0 returns the activity's view
 * binding, and any other mode returns a LoadingDialog built for that activity.
 */
package app.ui2;

import com.zenverex.emulator64.base.BaseActivity;
import com.zenverex.emulator64.dialogs.LoadingDialog;

import kotlin.jvm.functions.Function0;

public final class LoadingDialogProvider implements Function0 {
    public final BaseActivity activity;
    public final int mode;

    public LoadingDialogProvider(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        BaseActivity activity = this.activity;
        // The default branch builds a new LoadingDialog on every invoke. A caller that wants one
        // shared dialog must keep the first instance itself.
        switch (mode) {
            case 0:
                return activity.createViewBinding();
            default:
                return new LoadingDialog(activity);
        }
    }
}
