/*
 * Binds no views at all; getRoot always returns null instead of a view.
 */
package com.zenverex.emulator64.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityTabBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
