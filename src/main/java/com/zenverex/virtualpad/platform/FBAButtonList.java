/*
 * Overrides ButtonList's picture-name lookup for this layout, mapping button ids 6 to 9 to four
 * letters and ids 0 and 1 to coin and start.
 */
package com.zenverex.virtualpad.platform;

import android.view.View;

import com.zenverex.virtualpad.ButtonList;
import com.zenverex.virtualpad.ButtonResourceLoader;

public class FBAButtonList extends ButtonList {
	public FBAButtonList(View parent, ButtonResourceLoader loader) {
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
			keyname = "c";
			break;
		case 9:
			keyname = "d";
			break;
		case 1:
			keyname = "start";
			break;
		case 0:
			keyname = "coin";
			break;
		}
		// Any other id returns the empty string.
		return keyname;
	}
}
