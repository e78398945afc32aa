/*
 * Supplies values for the button-mapping screen by kind. Kinds 0 and 1 look up the edit-gamepad
 * and edit-buttons menu items in its toolbar. Any other kind builds the list of mapping choices:
 * the default label followed by four numbered entries. For example, it yields five strings: the
 * default text, then item text formatted with 1, 2, 3 and 4.
 */
package com.zenverex.emulator64.activities;

import com.zenverex.emulator64.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;

public final class ButtonMappingLazyProvider implements Function0 {
    public final int kind;
    public final ButtonMappingActivity activity;

    public ButtonMappingLazyProvider(ButtonMappingActivity buttonMappingActivity, int kind) {
        this.kind = kind;
        this.activity = buttonMappingActivity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ButtonMappingActivity buttonMappingActivity = this.activity;
        switch (kind) {
            case 0:
                int gamepadIndex = ButtonMappingActivity.defaultIndex;
                return buttonMappingActivity.getBinding().toolbar.getMenu().findItem(R.id.menu_gamepad_edit_gamepad);
            case 1:
                int buttonsIndex = ButtonMappingActivity.defaultIndex;
                return buttonMappingActivity.getBinding().toolbar.getMenu().findItem(R.id.menu_gamepad_edit_buttons);
            default:
                int mappingIndex = ButtonMappingActivity.defaultIndex;
                // The default label is always first, so index 0 in the result means the default
                // mapping.
                List defaults = CollectionsKt.listOf(buttonMappingActivity.getString(R.string.button_mapping_default));
                // IntRange(1, 4) includes both ends, which gives exactly four numbered entries.
                IntProgression intProgression = new IntRange(1, 4);
                // collectionSizeOrDefault reads the range size, 4, and uses it as the initial
                // capacity.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(intProgression, 10));
                Iterator it = intProgression.iterator();
                while (((IntProgressionIterator) it).hasNext()) {
                    arrayList.add(buttonMappingActivity.getString(R.string.button_mapping_item, Integer.valueOf(((IntIterator) it).nextInt())));
                }
                // plus returns a new list with the single default entry followed by the four
                // numbered ones.
                return CollectionsKt.plus(defaults, arrayList);
        }
    }
}
