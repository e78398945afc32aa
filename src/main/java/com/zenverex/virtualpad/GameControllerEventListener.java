/*
 * Callback for key presses, given as down or up with a key code, and for joystick moves given as a
 * pointer id with x and y values.
 */
package com.zenverex.virtualpad;

public interface GameControllerEventListener {
	void onGameControllerKeyEvent(boolean down, int keyCode);
	
	void onGameControllerJoyStickEvent(int pointerId, float xf, float yf);
}
