/*
 * Runs one of several click actions, chosen by kind, against a target object that onClick casts to
 * the type that kind expects. Kinds 0 and 1 launch a coroutine in the target activity's lifecycle
 * scope, which cancels the coroutine when that activity is destroyed. Kind 2 passes the upload
 * screen's continuation to the permission helper, and kind 3 dismisses a dialog. Any other kind
 * logs out through the channel login and passes an ActivityLazyProvider of kind 11 as the
 * completion action.
 */
package com.zenverex.emulator64.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.valranex.common.permission.PermissionHelper;
import com.valranex.common.utils.ChannelUtils;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ActivityClickDispatcher implements View.OnClickListener {
    /**
     * Picks the branch in onClick: values 0 to 3 have their own actions, and every other value
     * falls through to logout.
     */
    public final int kind;
    /**
     * Must be the class the chosen kind casts to, or onClick throws ClassCastException.
     */
    public final Object target;

    public ActivityClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                int defaultIndex = ButtonMappingActivity.defaultIndex;
                ButtonMappingActivity buttonMappingActivity = (ButtonMappingActivity) target;
                // Calling getClass() throws NullPointerException here if the target is null,
                // before any coroutine is started.
                buttonMappingActivity.getClass();
                // EmptyCoroutineContext adds nothing, so the coroutine runs with the lifecycle
                // scope's own dispatcher and job.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(buttonMappingActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ButtonMappingActivity$onBackClicked$1(buttonMappingActivity, null));
                return;
            case 1:
                int feedbackDefault = FeedbackActivity.DEFAULT_VALUE;
                FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(feedbackActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FeedbackActivity$initView$2$1(feedbackActivity, null));
                return;
            case 2:
                int uploadDefault = ToUploadActivity.DEFAULT_VALUE;
                PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                // Whatever should happen after the request lives inside the object handed to the
                // helper.
                PermissionHelper.requestPermissions(new ToUploadActivity$initView$1$1((ToUploadActivity) target, null));
                return;
            case 3:
                int vipDefault = OpenVipActivity.DEFAULT_VALUE;
                ((AlertDialog) target).dismiss();
                return;
            default:
                int noValue = SystemSettingActivity.NO_VALUE;
                // Kind 11 of ActivityLazyProvider shows a toast and finishes this settings screen
                // once logout calls it back.
                ChannelUtils.INSTANCE.getChannelLogin().logout(new ActivityLazyProvider((SystemSettingActivity) target, 11));
                return;
        }
    }
}
