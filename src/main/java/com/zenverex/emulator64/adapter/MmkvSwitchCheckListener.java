/*
 * Writes the switch's new state straight to the screenshot-by-auto-archive setting on each change,
 * with no condition.
 */
package com.zenverex.emulator64.adapter;

import android.widget.CompoundButton;

import com.valranex.common.utils.MMKVUtils2;

public final class MmkvSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        MMKVUtils2.INSTANCE.setScreenshotByAutoArchive(isChecked);
    }
}
