/*
 * Contract for an on-screen gamepad: it is set up with an Activity, a host View and a
 * GamepadHandler, then tuned through alpha, scale, visibility, style and edit mode, and saved or
 * reset per orientation.
 */
package com.zenverex.virtualpad;

import android.app.Activity;
import android.view.View;

public interface IGamepad {

	/**
	 * These hold the same values as the style constants in JoyStick.
	 */
	public static final int STYLE_STICK_R = 2;
	public static final int STYLE_STICK_L = 1;
	public static final int STYLE_DPAD = 4;

	public void Initialise(Activity context, View view, GamepadHandler mListener);

	public float getButtonsScale();

	public int getPadAlpha();

	public float getStickScale();

	public boolean isEditMode();

	public void postInvalidate(int k);

	public void reset(int orientation);

	public void save(boolean global);

	public void setActive(boolean b);

	public void setAlpha(int i);

	public void setButtonsScale(float f);

	public void setButtonVisible(int k, boolean b);

	public void setEditMode(boolean b);

	public void setStickScale(int order, float f);

	public void updateVisible();

	public void zoom(boolean b);

	public void setStyle(int mstyle);
}
