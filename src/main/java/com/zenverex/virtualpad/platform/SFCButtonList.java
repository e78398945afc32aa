/*
 * Overrides ButtonList's picture-name lookup with eight plain names: four letters for ids 6 to 9,
 * select and start for 0 and 1, and l1 and r1 for 16 and 17.
 */
package com.zenverex.virtualpad.platform;

import android.view.View;

import com.zenverex.virtualpad.ButtonList;
import com.zenverex.virtualpad.ButtonResourceLoader;

public class SFCButtonList extends ButtonList {

	public SFCButtonList(View parent, ButtonResourceLoader loader) {
		super(parent, loader);
	}

	@Override
	public String getButtonSpritePictureName(int buttonId) {
		String keyname = "";
		switch (buttonId) {
		case 6:
			keyname = "a";
			break;
		case 7:
			keyname = "b";
			break;
		case 8:
			keyname = "x";
			break;
		case 9:
			keyname = "y";
			break;
		case 0:
			keyname = "select";
			break;
		case 1:
			keyname = "start";
			break;
		case 16:
			keyname = "l1";
			break;
		case 17:
			keyname = "r1";
			break;
		}
		// Any other id returns an empty string.
		return keyname;
	}

}
