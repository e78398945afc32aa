package com.zenverex.virtualpad;

/**
 * Implement this interface if you wish to receive updates from either on-screen
 * controller (simulates gamepad inputs).
 *
 */
public interface GamepadHandler {

	/**
	 * Called for key events of the on-screen pad.
	 *
	 * @param pressed - true for down action event, false for up action
	 * @param keyCode - define the keyCode of this action
	 */
	public void onKey(boolean pressed, int keyCode);

	/**
	 * Called by the joystick(s) according to the style setting.
	 *
	 * @param joystickId - defines which joystick is generating these events
	 * @param xf - horizontal position
	 * @param yf - vertical position
	 */
	
	public void onJoystick(int joystickId, float xf, float yf);
}
