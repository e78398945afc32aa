/*
 * Handles uncaught exceptions in this process by broadcasting the exception message, stack trace
 * and current time to receivers in the app's own package, then passing the exception on to
 * whatever handler was the default when this object was built.
 */
package com.lorlaro.retrorunner;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RetroRunnerProcessExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final Context context_;

    public RetroRunnerProcessExceptionHandler(Context context) {
        // Captures the default handler present at construction time, so create this object before
        // installing it as the new default.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.context_ = context;
    }

    private void notifyMainProcessAboutCrash(Throwable e) {
        try {
            // Create an intent to notify the main process
            Intent crashIntent = new Intent("com.lorlaro.retrorunner.exception");
            crashIntent.setPackage(context_.getPackageName()); // Restrict to own package

            // Add exception details
            crashIntent.putExtra("exception_message", e.getMessage());
            crashIntent.putExtra("stack_trace", Log.getStackTraceString(e));
            crashIntent.putExtra("timestamp", System.currentTimeMillis());

            // Send broadcast
            context_.sendBroadcast(crashIntent);

        } catch (Exception ex) {
            // Fallback: just log the error
            Log.e("RetroRunner", "Failed to send crash notification", ex);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The broadcast goes out first, before the previous handler runs.
        notifyMainProcessAboutCrash(e);

        // Delegating keeps the earlier crash handling in place; it is skipped when no default
        // handler existed.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
