/*
 * Creates, on demand, either the view binding for a privacy notice layout (type 0) or a
 * CenterAlertDialog built from the notice dialog's context (any other type). The binding branch
 * inflates the layout without a parent and finds each required child in a fixed order. If a child
 * is not found, it throws a NullPointerException that names the first missing one.
 */
package com.zenverex.emulator64.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.base.CenterAlertDialog;
import com.zenverex.emulator64.databinding.DialogPrivacyNoticeBinding;

import kotlin.jvm.functions.Function0;

public final class PrivacyDialogFactory implements Function0 {
    public final int type;
    public final PrivacyNoticeDialog privacyNoticeDialog;

    public PrivacyDialogFactory(PrivacyNoticeDialog privacyNoticeDialog, int i) {
        this.type = i;
        this.privacyNoticeDialog = privacyNoticeDialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        PrivacyNoticeDialog privacyNoticeDialog = this.privacyNoticeDialog;
        switch (i) {
            case 0:
                View inflate = LayoutInflater.from(privacyNoticeDialog.context).inflate(2131558522, (ViewGroup) null, false);
                // The recorded id is replaced just before each later lookup, so the error message
                // always matches the lookup that failed.
                int missingId = 2131361957;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131361957);
                if (textView != null) {
                    missingId = 2131361959;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131361959);
                    if (textView2 != null) {
                        missingId = 2131362302;
                        // Both image views must exist but are not kept in the binding.
                        if (((ImageView) ViewBindings.findChildViewById(inflate, 2131362302)) != null) {
                            missingId = 2131362319;
                            if (((ImageView) ViewBindings.findChildViewById(inflate, 2131362319)) != null) {
                                missingId = 2131362341;
                                // This child is looked up as a plain View, so any view type passes
                                // the check, and the binding stores it as a View.
                                View backgroundView = ViewBindings.findChildViewById(inflate, 2131362341);
                                if (backgroundView != null) {
                                    missingId = 2131362530;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, 2131362530);
                                    if (textView3 != null) {
                                        missingId = 2131362531;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, 2131362531);
                                        if (textView4 != null) {
                                            missingId = 2131362532;
                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, 2131362532);
                                            if (textView5 != null) {
                                                // The binding receives, in lookup order: the root
                                                // cast to LinearLayout, two text views, the plain
                                                // view and three more text views.
                                                return new DialogPrivacyNoticeBinding((LinearLayout) inflate, textView, textView2, backgroundView, textView3, textView4, textView5);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName converts the missing child's numeric id into its resource name
                // for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
            default:
                return new CenterAlertDialog.Builder(privacyNoticeDialog.context, 0, 0, 6).create();
        }
    }
}
