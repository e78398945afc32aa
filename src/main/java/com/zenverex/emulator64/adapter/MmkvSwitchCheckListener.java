package com.zenverex.emulator64.adapter;

import android.widget.CompoundButton;

import com.valranex.common.utils.MMKVUtils2;

import kotlin.reflect.KProperty;

/**
 * Stores the switch state straight into the screenshot setting on every change.
 */
public final class MmkvSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Index 3 of the delegated property table must match the screenshot setting, or the value
        // lands under the wrong key.
        KProperty property = MMKVUtils2.$$delegatedProperties[3];
        Boolean value = isChecked;
        MMKVUtils2.screenshotByAutoArchiveDelegate.setValue(property, value);
    }
}
