/*
 * Pairs a knob sprite with a background sprite, scales both by one factor, and positions them at
 * the lower left or lower right of the parent view according to the style. setCenter moves the
 * background and recenters the knob on it, while setStickCenter moves only the knob. visible
 * becomes false when either picture is 1 pixel high or wide.
 */
package com.zenverex.virtualpad;

import android.graphics.Bitmap;
import android.view.View;

public class JoyStick {
	public static final int STYLE_STICK_R = 2;
	public static final int STYLE_STICK_L = 1;
	public static final int STYLE_DPAD = 4;
	public ButtonSprite stickSprite;
	public ButtonSprite stickBgSprite;
	public int stickStyle;
	public float screenScale = 1f;
	public boolean visible = true;
	public int pointerID = -1;
	private final View parent;

	public JoyStick(View parent, ButtonResourceLoader rl, int mstyle){
		// The dimension is divided by the screen scale here and multiplied back at the scale step,
		// so the background's target width is roughly the dimension's pixel value.
		this(parent,rl,mstyle,(int) (parent.getContext().getResources()
				.getDimension(R.dimen.dp_422) / rl.getScreenScale()));
	}
	
	public JoyStick(View parent, ButtonResourceLoader rl, int mstyle, int proportion) {
		screenScale = rl.getScreenScale();
		this.parent = parent;
		stickStyle = mstyle;
		Bitmap bitmap = rl.getJoystickSpritePicture(parent.getContext(),
				IButtons.STICK_L);
		stickSprite = new ButtonSprite(parent.getContext(), bitmap,
				mstyle == STYLE_STICK_L ? IButtons.STICK_L : IButtons.STICK_R);
		if (bitmap.getHeight() == 1 || bitmap.getWidth() == 1) {
			visible = false;
		}
		bitmap = rl.getJoystickSpritePicture(parent.getContext(),
				IButtons.STICK_BG);
		stickBgSprite = new ButtonSprite(parent.getContext(), bitmap,
				IButtons.STICK_BG);
		if (bitmap.getHeight() == 1 || bitmap.getWidth() == 1) {
			visible = false;
		}
		// Computed from the background bitmap's raw width. For example, screen scale 2, proportion
		// 211 and a 211px-wide bitmap give a factor of 2.0, applied to both sprites.
		float bgscale = rl.getScreenScale()
				* proportion
				/ (float) bitmap.getWidth();
		stickSprite.setScale(bgscale);
		stickBgSprite.setScale(bgscale);
	}

	public float getScale() {
		return stickSprite.getScale();
	}

	public void setAlpha(int i) {
		stickBgSprite.setAlpha(i);
		stickSprite.setAlpha(i);
	}

	public void setCenter(int x, int y) {
		stickBgSprite.setCenter(x, y);
		stickSprite
				.setCenter(stickBgSprite.getCenter().x, stickBgSprite.getCenter().y);
	}

	public void setScale(float f) {
		stickSprite.setScale(f);
		stickBgSprite.setScale(f);
	}

	public void setStickCenter(int x, int y) {
		stickSprite.setCenter(x, y);
	}

	public void setVisibility(boolean visible) {
		this.visible = visible;
		stickBgSprite.setVisibility(visible);
		stickSprite.setVisibility(visible);
	}

	public int updateLeftStickPosition(int tempy) {
		// The background sits 25px from the left with its bottom edge at tempy; its height is
		// returned.
		stickBgSprite.setPosition(25, tempy - stickBgSprite.getHeight());
		stickSprite
				.setCenter(stickBgSprite.getCenter().x, stickBgSprite.getCenter().y);
		return stickBgSprite.getHeight();
	}

	/**
	 * Any style other than STYLE_STICK_L, including STYLE_DPAD, takes the right-hand position.
	 */
	public int updatePosition(int mDimension) {
		return stickStyle == STYLE_STICK_L ? updateLeftStickPosition(mDimension)
				: updateRightStickPosition(mDimension);
	}

	public int updateRightStickPosition(int tempy) {

		// The background sits 15px from the parent's right edge with its bottom edge at tempy, so
		// the parent's width must already be known.
		stickBgSprite.setPosition(parent.getWidth() - stickBgSprite.getWidth() - 15,
				tempy - stickBgSprite.getHeight());
		stickSprite
				.setCenter(stickBgSprite.getCenter().x, stickBgSprite.getCenter().y);
		return stickBgSprite.getHeight();
	}
}
