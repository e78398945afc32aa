/*
 * Integer ids for input devices, grouped by prefix. Values repeat across groups, so a number means
 * something only with its device: 0 is JOYPAD_B, ANALOG_X, MOUSE_X and INDEX_ANALOG_LEFT.
 */
package com.zenverex.virtualpad;

public class RetroValues {
	/**
	 * Stick index: 0 left, 1 right; pairs with the axis ids ANALOG_X 0 and ANALOG_Y 1.
	 */
	public static final int RETRO_DEVICE_INDEX_ANALOG_LEFT = 0;
	/**
	 * Joypad ids run 0 to 15: B, Y, SELECT, START at 0-3, UP, DOWN, LEFT, RIGHT at 4-7, A, X, L, R
	 * at 8-11, L2, R2, L3, R3 at 12-15, listed here out of numeric order.
	 */
	public static final int RETRO_DEVICE_ID_JOYPAD_L3 = 14;
	public static final int RETRO_DEVICE_ID_JOYPAD_R3 = 15;
	public static final int RETRO_DEVICE_ID_JOYPAD_SELECT = 2;
	public static final int RETRO_DEVICE_ID_JOYPAD_L = 10;
	public static final int RETRO_DEVICE_ID_JOYPAD_R2 = 13;
	public static final int RETRO_DEVICE_ID_JOYPAD_L2 = 12;
	public static final int RETRO_DEVICE_ID_JOYPAD_START = 3;
	public static final int RETRO_DEVICE_ID_JOYPAD_A = 8;
	public static final int RETRO_DEVICE_ID_JOYPAD_R = 11;
	public static final int RETRO_DEVICE_ID_JOYPAD_Y = 1;
	public static final int RETRO_DEVICE_ID_JOYPAD_X = 9;
	public static final int RETRO_DEVICE_ID_JOYPAD_UP = 4;
	public static final int RETRO_DEVICE_ID_JOYPAD_RIGHT = 7;
	public static final int RETRO_DEVICE_ID_JOYPAD_DOWN = 5;
	public static final int RETRO_DEVICE_ID_JOYPAD_LEFT = 6;
	public static final int RETRO_DEVICE_ID_JOYPAD_B = 0;
	public static final int RETRO_DEVICE_ID_ANALOG_Y = 1;
	public static final int RETRO_DEVICE_ID_ANALOG_X = 0;
	public static final int RETRO_DEVICE_INDEX_ANALOG_RIGHT = 1;
	/**
	 * Mouse ids run 0 to 10: the two axes at 0 and 1, then buttons and wheel directions.
	 */
	public static final int RETRO_DEVICE_ID_MOUSE_X = 0;
	public static final int RETRO_DEVICE_ID_MOUSE_Y = 1;
	public static final int RETRO_DEVICE_ID_MOUSE_LEFT = 2;
	public static final int RETRO_DEVICE_ID_MOUSE_RIGHT = 3;
	public static final int RETRO_DEVICE_ID_MOUSE_WHEELUP = 4;
	public static final int RETRO_DEVICE_ID_MOUSE_WHEELDOWN = 5;
	public static final int RETRO_DEVICE_ID_MOUSE_MIDDLE = 6;
	public static final int RETRO_DEVICE_ID_MOUSE_HORIZ_WHEELUP = 7;
	public static final int RETRO_DEVICE_ID_MOUSE_HORIZ_WHEELDOWN = 8;
	public static final int RETRO_DEVICE_ID_MOUSE_BUTTON_4 = 9;
	public static final int RETRO_DEVICE_ID_MOUSE_BUTTON_5 = 10;
}
