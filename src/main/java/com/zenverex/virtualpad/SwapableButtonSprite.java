/*
 * Button sprite whose getDrawable picks between the inherited drawable and a second one, based on
 * an integer state that callers set.
 */
package com.zenverex.virtualpad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class SwapableButtonSprite extends ButtonSprite {
	/**
	 * Field initializers run after super(...) returns, so this holds whatever drawable the
	 * superclass constructor left in the inherited field.
	 */
	BitmapDrawable drawable2 = drawable;
	private int state = 0;

	public SwapableButtonSprite(Context context, int res, int keycode) {
		super(context, res, keycode);

	}

	public SwapableButtonSprite(Context context, Bitmap bm, int keycode) {
		super(context, bm, keycode);
	}

	@Override
	public BitmapDrawable getDrawable() {
		if (state == 0) {
			return drawable;
		}
		return drawable2;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
