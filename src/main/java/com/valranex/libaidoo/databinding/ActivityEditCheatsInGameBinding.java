/*
 * Implements ViewBinding with no view fields; getRoot returns null instead of an inflated view.
 */
package com.valranex.libaidoo.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityEditCheatsInGameBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
