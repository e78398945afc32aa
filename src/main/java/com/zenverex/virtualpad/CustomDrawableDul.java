/*
 * Adds a second drawable to a CustomDrawable, and getDrawable returns the primary one while state
 * is 0 and the second one for any other state. setSecondBmp wraps its bitmap as given, without the
 * density scaling or bounds that the constructors apply.
 */
package com.zenverex.virtualpad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class CustomDrawableDul extends CustomDrawable {

	private int state = 0;
	/**
	 * Field initializers run after the super constructor, so this starts as the same object as the
	 * primary drawable until setSecondBmp replaces it.
	 */
	BitmapDrawable drawable2 = drawable;

	public CustomDrawableDul(Context context, int drawableResId, int n) {
		super(context, drawableResId, n);
	}

	public CustomDrawableDul(Context context, Bitmap bitmap, int n) {
		super(context, bitmap, n);
	}

	@Override
	public BitmapDrawable getDrawable() {
		if (state == 0) {
			return drawable;
		} else {
			return drawable2;
		}
	}

	public int getState() {
		return state;
	}

	public void setSecondBmp(int drawableResId, Bitmap bitmap) {

		drawable2 = new BitmapDrawable(bitmap);

	}

	public void setState(int state) {
		this.state = state;
	}

}
