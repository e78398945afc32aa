/*
 * Carries no views; getRoot always returns null rather than an inflated root.
 */
package com.zenverex.emulator64.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class AbcAlertDialogTitleMaterialBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
