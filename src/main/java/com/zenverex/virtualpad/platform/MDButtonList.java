/*
 * Overrides ButtonList's picture-name lookup and turns on the inherited lrAsCAndY flag; ids
 * without a case give an empty name.
 */
package com.zenverex.virtualpad.platform;

import android.view.View;

import com.zenverex.virtualpad.ButtonList;
import com.zenverex.virtualpad.ButtonResourceLoader;

public class MDButtonList extends ButtonList {

	public MDButtonList(View parent, ButtonResourceLoader loader) {
		super(parent, loader);
		// Takes effect only after the superclass constructor has finished.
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
		case 1:
			keyname = "start";
			break;
		case 0:
			keyname = "select";
			break;
		// Ids 16 and 17 select the c and z pictures.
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
