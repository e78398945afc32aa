/*
 * Makes a list of radio buttons act as one exclusive group: when the button at checkedIndex
 * becomes checked, every other button in the list is unchecked.
 */
package com.zenverex.emulator64.activities;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final /* synthetic */ List buttons;
    /**
     * Position of this listener's own button in buttons; if it does not match, the wrong button
     * stays checked.
     */
    public final /* synthetic */ int checkedIndex;

    public RadioCheckListener(List list, int i) {
        this.buttons = list;
        this.checkedIndex = i;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Unchecking the others fires their listeners with false, which this guard ignores, so the
        // updates do not cascade.
        if (z) {
            int i2 = 0;
            for (Object obj : this.buttons) {
                int i3 = i2 + 1;
                // i2 can go negative only after more than Integer.MAX_VALUE items, and then
                // throwIndexOverflow throws.
                if (i2 >= 0) {
                    RadioButton radioButton = (RadioButton) obj;
                    if (i2 != this.checkedIndex) {
                        radioButton.setChecked(false);
                    }
                    i2 = i3;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
        }
    }
}
