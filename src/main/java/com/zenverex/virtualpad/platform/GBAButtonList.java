/*
 * Overrides ButtonList's picture-name lookup for this layout, which names only six buttons: ids 6
 * and 7, 0 and 1, and 16 and 17.
 */
package com.zenverex.virtualpad.platform;

import android.view.View;

import com.zenverex.virtualpad.ButtonList;
import com.zenverex.virtualpad.ButtonResourceLoader;

public class GBAButtonList extends ButtonList {
	public GBAButtonList(View parent, ButtonResourceLoader loader) {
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
		// Ids 8, 9 and any other unlisted id return the empty string.
		return keyname;
	}
}
