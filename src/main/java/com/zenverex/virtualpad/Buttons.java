/*
 * Integer ids for physical buttons, d-pad directions and sticks, plus direction bit masks and
 * direction codes. The ids appear as case labels in switches, so those used in one switch must
 * stay distinct.
 */
package com.zenverex.virtualpad;

/**
 * 所有物理按钮的枚举
 * 
 * 
 */
public class Buttons {

	public final static int BTN_SELECT = 0x0;
	public final static int BTN_START = 0x1;
	public final static int BTN_A = 0x6;
	public final static int BTN_B = 0x7;
	public final static int BTN_X = 0x8;
	public final static int BTN_Y = 0x9;
	public final static int BTN_L1 = 0x10;
	public final static int BTN_R1 = 0x11;
	public final static int BTN_L2 = 0x12;
	public final static int BTN_R2 = 0x13;
	public final static int BTN_L3 = 0x14;
	public final static int BTN_R3 = 0x15;

	public final static int DPAD_NONE = 0x63;
	public final static int DPAD_UP = 0x64;
	public final static int DPAD_UP_RIGHT = 0x65;
	public final static int DPAD_RIGHT = 0x66;
	public final static int DPAD_DOWN_RIGHT = 0x67;
	public final static int DPAD_DOWN = 0x68;
	public final static int DPAD_DOWN_LEFT = 0x69;
	public final static int DPAD_LEFT = 0x6A;
	public final static int DPAD_UP_LEFT = 0x6B;
	
	public final static int STICK_L = 0x123;
	public final static int STICK_R = 0x321;
	public final static int STICK_BG = 0x234;

	// bit masks for joystick (direction) buttons
	public final static int UP_BIT = 2;
	public final static int RIGHT_BIT = 8;
	public final static int DOWN_BIT = 32;
	public final static int LEFT_BIT = 128;

	/**
	 * These codes are consecutive numbers, not bits, and DIR_UP equals DOWN_BIT, so the two sets
	 * cannot share one field.
	 */
	public final static int DIR_UP = 32;
	public final static int DIR_RIGHT = 35;
	public final static int DIR_DOWN = 33;
	public final static int DIR_LEFT = 34;

}
