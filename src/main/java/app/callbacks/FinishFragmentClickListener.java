/*
 * Finishes the activity that hosts a given fragment when a view is clicked. Mode 0 and every other
 * mode make the same call, so the mode does not change what happens.
 */
package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;

import com.valranex.libaidoo.base.BaseFragment;

/**
 * Click listener that finishes the [BaseFragment]'s host activity.
 * Every mode does the same thing.
 */
public final class FinishFragmentClickListener implements View.OnClickListener {

    public final int mode;
    @NonNull public final BaseFragment fragment;

    public FinishFragmentClickListener(@NonNull BaseFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so a click after detaching fails instead of doing nothing.
                fragment.requireActivity().finish();
                break;
            default:
                fragment.requireActivity().finish();
                break;
        }
    }
}
