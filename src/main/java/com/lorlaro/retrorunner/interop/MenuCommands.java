/*
 * Integer codes for menu actions. NONE is 0, 0x01 to 0x09 are unassigned, and the actions run
 * without gaps from 0x0a to 0x1c, so the next free value after the list is 0x1d. The blank lines
 * only group related entries; the numbering continues across them unchanged.
 */
package com.lorlaro.retrorunner.interop;

public class MenuCommands {
    
    public static final int NONE = 0x00;
    public static final int STATE_SAVE = 0x0a;
    public static final int STATE_LOAD = 0x0b;
    public static final int RESET = 0x0c;
    public static final int EXIT = 0x0d;
    public static final int SET_ASPECT_RATION = 0x0e;
    public static final int SET_ORIENTATION = 0x0f;
    public static final int SET_VIRTUAL_KEY_SCALE = 0x10;
    public static final int CHANGE_DISK = 0x11;
    public static final int SET_GAME_SPEED = 0x12;
    public static final int STAGE_SELECT = 0x13;
    public static final int FAST_CAST = 0x14;

    public static final int VPLayoutEdit = 0x15;
    public static final int VPToggleVisibility = 0x16;
    
    public static final int TOGGLE_AUDIO = 0x17;
    public static final int TOGGLE_HapticFeedback = 0x18;

    public static final int SET_KEY_SPRITES = 0x19;
    public static final int SET_KEY_TURBOS = 0x1a;

    public static final int TOGGLE_DPAD_AND_JOYSTICK = 0x1b;
    public static final int SWAP_NDS_SCREENS = 0x1c;    
}
