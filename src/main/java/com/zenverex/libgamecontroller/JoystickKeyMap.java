/*
 * Holds a 256-entry table from raw key code to mapped code, plus the Confirm and Return codes,
 * with a comma-separated text form for saving and restoring it. The defaults map each gamepad
 * face, shoulder, thumb, start, select and d-pad button to itself. Every other entry is 0, which
 * callers read as unmapped.
 */
package com.zenverex.libgamecontroller;

import android.view.KeyEvent;

public class JoystickKeyMap {
    public JoystickKeyMap() {
        setDefaultStdKeyMap();
    }

    private boolean keyMapChanged = false;

    private void setDefaultStdKeyMap() {
        keyMap[KeyEvent.KEYCODE_BUTTON_A] = KeyEvent.KEYCODE_BUTTON_A; // ok
        keyMap[KeyEvent.KEYCODE_BUTTON_B] = KeyEvent.KEYCODE_BUTTON_B; // cancel
        keyMap[KeyEvent.KEYCODE_BUTTON_X] = KeyEvent.KEYCODE_BUTTON_X;
        keyMap[KeyEvent.KEYCODE_BUTTON_Y] = KeyEvent.KEYCODE_BUTTON_Y;
        keyMap[KeyEvent.KEYCODE_BUTTON_L1] = KeyEvent.KEYCODE_BUTTON_L1;
        keyMap[KeyEvent.KEYCODE_BUTTON_R1] = KeyEvent.KEYCODE_BUTTON_R1;
        keyMap[KeyEvent.KEYCODE_BUTTON_L2] = KeyEvent.KEYCODE_BUTTON_L2;
        keyMap[KeyEvent.KEYCODE_BUTTON_R2] = KeyEvent.KEYCODE_BUTTON_R2;
        keyMap[KeyEvent.KEYCODE_BUTTON_THUMBL] = KeyEvent.KEYCODE_BUTTON_THUMBL;
        keyMap[KeyEvent.KEYCODE_BUTTON_THUMBR] = KeyEvent.KEYCODE_BUTTON_THUMBR;
        keyMap[KeyEvent.KEYCODE_BUTTON_START] = KeyEvent.KEYCODE_BUTTON_START;
        keyMap[KeyEvent.KEYCODE_BUTTON_SELECT] = KeyEvent.KEYCODE_BUTTON_SELECT;

        keyMap[KeyEvent.KEYCODE_DPAD_UP] = KeyEvent.KEYCODE_DPAD_UP;
        keyMap[KeyEvent.KEYCODE_DPAD_DOWN] = KeyEvent.KEYCODE_DPAD_DOWN;
        keyMap[KeyEvent.KEYCODE_DPAD_LEFT] = KeyEvent.KEYCODE_DPAD_LEFT;
        keyMap[KeyEvent.KEYCODE_DPAD_RIGHT] = KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    /**
     * Field initialisers run before the constructor body, so the array exists when
     * setDefaultStdKeyMap fills it.
     */
    private int[] keyMap = new int[256];

    public int Confirm = KeyEvent.KEYCODE_BUTTON_A;
    public int Return = KeyEvent.KEYCODE_BUTTON_B;

    /**
     * Only the default entries are rewritten; any other entry set by setKeyMap keeps its value.
     */
    public void clearKeyMap() {
        setDefaultStdKeyMap();
        keyMapChanged = false;
    }
    /**
     * The output is 256 table values followed by Confirm and Return, 258 fields in all, which is
     * the count that parseKeyMapString requires.
     */
    public String getKeyMapString() {
        StringBuilder sb = new StringBuilder();
        for (int i : keyMap) {
            sb.append(i).append(",");
        }
        return sb.append(Confirm).append(",").append(Return).toString();
    }
    /**
     * The code must be non-negative; codes above 255 give 0.
     */
    public int getMappedKey(int keycode) {
        if (keycode > 255) return  0;
        return keyMap[keycode];
    }
    /**
     * A string with any other field count is ignored. A non-numeric field throws after the earlier
     * entries have already been overwritten.
     */
    public void parseKeyMapString(String mapString)
    {
        String[] values = mapString.split(",");
        if (values.length != 258) return;
        for (int i = 0; i < 256; i++) {
            keyMap[i] = Integer.parseInt(values[i]);
        }
        Confirm = Integer.parseInt(values[256]);
        Return = Integer.parseInt(values[257]);
        keyMapChanged = true;
    }
    public void setKeyMap(int std, int virtual) {
        if (std > 255) return;
        // Writing the value already stored leaves the changed flag untouched; the index must be
        // non-negative.
        if (keyMap[std] == virtual) return;

        // set key map
        keyMapChanged = true;
        keyMap[std] = virtual;
    }
}
