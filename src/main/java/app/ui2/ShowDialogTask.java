/*
 * Follows the same steps as the resource-id variant but takes a message string. It updates the
 * activity's loading dialog and shows it if it is not already visible.
 */
package app.ui2;

import android.content.DialogInterface;

import com.zenverex.emulator64.base.BaseActivity;

public final class ShowDialogTask implements Runnable {
    public final BaseActivity activity;
    public final boolean cancelable;
    public final DialogInterface.OnDismissListener dismissListener;
    public final String message;

    public ShowDialogTask(BaseActivity activity, boolean cancelable, DialogInterface.OnDismissListener dismissListener, String message) {
        this.activity = activity;
        this.cancelable = cancelable;
        this.dismissListener = dismissListener;
        this.message = message;
    }

    @Override
    public final void run() {
        BaseActivity activity = this.activity;
        // The isFinishing check means a task that runs after the activity began closing leaves the
        // dialog untouched.
        if (!activity.isFinishing()) {
            activity.getLoadingDialog().setCancelable(cancelable);
            // The dismiss listener replaces any earlier one on the shared dialog, so the last task
            // to run decides what happens on dismiss.
            activity.getLoadingDialog().setOnDismissListener(dismissListener);
            activity.getLoadingDialog().setCanceledOnTouchOutside(cancelable);
            activity.getLoadingDialog().setMessage(message);
            // The new message also reaches a dialog that is already showing. Only show is skipped,
            // so repeated tasks update the text without showing the dialog twice.
            if (!activity.getLoadingDialog().isShowing()) {
                activity.getLoadingDialog().show();
            }
        }
    }
}
