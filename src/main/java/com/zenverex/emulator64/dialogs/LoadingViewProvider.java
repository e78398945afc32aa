/*
 * Looks up one of three child views of a loading dialog when invoked. Type 0 returns a text view,
 * while type 1 and any other type return two different progress bars. Each call runs findViewById
 * again, so it yields null if the dialog's content is not set up yet or lacks that id.
 */
package com.zenverex.emulator64.dialogs;

import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import kotlin.jvm.functions.Function0;

public final class LoadingViewProvider implements Function0 {
    public final int type;
    public final LoadingDialog loadingDialog;

    public LoadingViewProvider(LoadingDialog loadingDialog, int i) {
        this.type = i;
        this.loadingDialog = loadingDialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        LoadingDialog loadingDialog = this.loadingDialog;
        switch (i) {
            case 0: {
                int stable = LoadingDialog.$stable;
                return (TextView) loadingDialog.findViewById(2131362848);
            }
            case 1: {
                int stable = LoadingDialog.$stable;
                return (ContentLoadingProgressBar) loadingDialog.findViewById(2131362534);
            }
            default: {
                int stable = LoadingDialog.$stable;
                return (ContentLoadingProgressBar) loadingDialog.findViewById(2131362513);
            }
        }
    }
}
