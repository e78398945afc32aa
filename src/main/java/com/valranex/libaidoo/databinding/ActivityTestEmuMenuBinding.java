/*
 * Holds no views, and its getRoot always returns null.
 */
package com.valranex.libaidoo.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityTestEmuMenuBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return null;
    }
}
