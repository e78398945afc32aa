/*
 * Overrides ButtonList's picture-name lookup for this layout and turns on the inherited lrAsCAndY
 * flag.
 */
package com.zenverex.virtualpad.platform;

import android.view.View;

import com.zenverex.virtualpad.ButtonList;
import com.zenverex.virtualpad.ButtonResourceLoader;

public class MAMEButtonList extends ButtonList {
	public MAMEButtonList(View parent, ButtonResourceLoader loader) {
		super(parent, loader);
		// Assigned after super(...) returns, so the superclass constructor runs before the flag is
		// set.
		lrAsCAndY = true;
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
			keyname = "coin";
			break;
		case 1:
			keyname = "start";
			break;
		// Ids 16 and 17 use the c and z pictures here, not l1 and r1.
		case 16:
			keyname = "c";
			break;
		case 17:
			keyname = "z";
			break;

		}
		return keyname;
	}
}
