/*
 * Sets up and shows the activity's loading dialog with a message taken from a string resource. The
 * work is packaged as a Runnable.
 */
package app.ui2;

import android.content.DialogInterface;

import com.zenverex.emulator64.base.BaseActivity;

public final class ShowDialogResIdTask implements Runnable {
    public final BaseActivity activity;
    public final boolean cancelable;
    public final DialogInterface.OnDismissListener dismissListener;
    public final int messageRes;

    public ShowDialogResIdTask(BaseActivity activity, boolean cancelable, DialogInterface.OnDismissListener dismissListener, int messageRes) {
        this.activity = activity;
        this.cancelable = cancelable;
        this.dismissListener = dismissListener;
        this.messageRes = messageRes;
    }

    @Override
    public final void run() {
        BaseActivity activity = this.activity;
        // Does nothing once the activity is finishing, so a task that runs late does not open a
        // dialog over a closing screen.
        if (!activity.isFinishing()) {
            // One cancelable flag drives both back-button cancel and touch-outside cancel, so the
            // two cannot be set differently through this task.
            activity.getLoadingDialog().setCancelable(cancelable);
            activity.getLoadingDialog().setOnDismissListener(dismissListener);
            activity.getLoadingDialog().setCanceledOnTouchOutside(cancelable);
            activity.getLoadingDialog().setMessageRes(messageRes);
            // The settings are applied even when the dialog is already visible, so an open dialog
            // picks up the new message and listener. Only the show call is skipped in that case.
            if (activity.getLoadingDialog().isShowing()) return;
            activity.getLoadingDialog().show();
        }
    }
}
