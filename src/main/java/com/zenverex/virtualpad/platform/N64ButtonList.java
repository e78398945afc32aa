/*
 * Overrides ButtonList's picture-name lookup for this layout, covering ten button ids; any other
 * id yields an empty string.
 */
package com.zenverex.virtualpad.platform;

import android.view.View;

import com.zenverex.virtualpad.ButtonList;
import com.zenverex.virtualpad.ButtonResourceLoader;

public class N64ButtonList extends ButtonList {

	public N64ButtonList(View parent, ButtonResourceLoader loader) {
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
		case 1:
			keyname = "start";
			break;
		case 0:
			keyname = "select";
			break;
		// Even ids 16 and 18 give l1 and l2, and odd ids 17 and 19 give r1 and r2.
		case 16:
			keyname = "l1";
			break;
		case 18:
			keyname = "l2";
			break;
		case 17:
			keyname = "r1";
			break;
		case 19:
			keyname = "r2";
			break;
		}
		return keyname;
	}

}
