package com.valranex.libaidoo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with a ConstraintLayout root and one key TextView. It has the same shape as
 * ItemComboKey1Binding.
 */
public final class ItemComboKey2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView keyText;

    public ItemComboKey2Binding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull TextView keyText
    ) {
        this.rootLayout = rootLayout;
        this.keyText = keyText;
    }

    /**
     * Returns the ConstraintLayout; keyText is reached only through its field.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
