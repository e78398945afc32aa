/*
 * Closes the activity that hosts a fragment when the bound view is clicked.
 */
package app.ui2;

import android.view.View;

import com.zenverex.emulator64.base.BaseFragment;

public final class FragmentFinishClickListener implements View.OnClickListener {
    public final BaseFragment fragment;
    public final int mode;

    public FragmentFinishClickListener(BaseFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached, so a
        // click after detachment throws instead of doing nothing. Both branches act alike for any
        // mode.
        switch (mode) {
            case 0:
                fragment.requireActivity().finish();
                break;
            default:
                fragment.requireActivity().finish();
        }
    }
}
