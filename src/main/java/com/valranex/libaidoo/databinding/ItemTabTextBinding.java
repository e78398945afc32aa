/*
 * Declares a ViewBinding that holds no views; getRoot returns null.
 */
package com.valranex.libaidoo.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemTabTextBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
