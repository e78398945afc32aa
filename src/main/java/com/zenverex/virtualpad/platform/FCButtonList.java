/*
 * Gives ButtonList the sprite picture name for each button id of this platform; only the four ids
 * in the switch get a name, as in GBButtonList.
 */
package com.zenverex.virtualpad.platform;

import android.view.View;

import com.zenverex.virtualpad.ButtonList;
import com.zenverex.virtualpad.ButtonResourceLoader;

public class FCButtonList extends ButtonList {
	public FCButtonList(View parent, ButtonResourceLoader loader) {
		super(parent, loader);
	}

	@Override
	public String getButtonSpritePictureName(int buttonId) {
		// Two face buttons (6 and 7), select and start; other ids give "".
		String keyname = "";
		// There is no default branch, so any id outside 0, 1, 6 and 7 returns the empty starting
		// value, never null.
		switch (buttonId) {
		case 6:
			keyname = "a";
			break;
		case 7:
			keyname = "b";
			break;
		case 0:
			keyname = "select";
			break;
		case 1:
			keyname = "start";
			break;
		}
		return keyname;
	}
}
