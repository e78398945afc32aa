/*
 * Handles the buttons of the recommend game dialog; both types dismiss the dialog first. Type 0
 * then asks PermissionHelper for storage access, passing a RecommendGameDialog$initView$4$1 built
 * from the dialog with null as its second argument.
 */
package com.zenverex.emulator64.dialogs;

import android.view.View;

import com.valranex.common.permission.PermissionHelper;

public final class RecommendDialogClickListener implements View.OnClickListener {
    public final int type;
    public final RecommendGameDialog recommendGameDialog;

    public RecommendDialogClickListener(RecommendGameDialog recommendGameDialog, int i) {
        this.type = i;
        this.recommendGameDialog = recommendGameDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        RecommendGameDialog recommendGameDialog = this.recommendGameDialog;
        switch (i) {
            case 0: {
                int stable = RecommendGameDialog.$stable;
                recommendGameDialog.dismiss();
                PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                // The dialog is dismissed before this request, so the object handed to
                // requestStorage refers to a dialog that is no longer shown.
                PermissionHelper.requestStorage(new RecommendGameDialog$initView$4$1(recommendGameDialog, null));
                return;
            }
            default: {
                int stable = RecommendGameDialog.$stable;
                recommendGameDialog.dismiss();
                return;
            }
        }
    }
}
