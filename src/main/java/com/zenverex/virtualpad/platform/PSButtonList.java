/*
 * Overrides ButtonList's picture-name lookup with ten names that all end in _ps, which selects a
 * different picture set from the lists that use plain letter names.
 */
package com.zenverex.virtualpad.platform;

import android.view.View;

import com.zenverex.virtualpad.ButtonList;
import com.zenverex.virtualpad.ButtonResourceLoader;

public class PSButtonList extends ButtonList {

	public PSButtonList(View parent, ButtonResourceLoader loader) {
		super(parent, loader);
	}

	@Override
	public String getButtonSpritePictureName(int buttonId) {
		String keyname = "";
		switch (buttonId) {
		// Example: id 8 returns x_ps, while an id with no case, such as 2, returns the empty
		// string with no suffix.
		case 6:
			keyname = "a_ps";
			break;
		case 7:
			keyname = "b_ps";
			break;
		case 8:
			keyname = "x_ps";
			break;
		case 9:
			keyname = "y_ps";
			break;
		case 0:
			keyname = "select_ps";
			break;
		case 1:
			keyname = "start_ps";
			break;
		case 16:
			keyname = "l1_ps";
			break;
		case 18:
			keyname = "l2_ps";
			break;
		case 17:
			keyname = "r1_ps";
			break;
		case 19:
			keyname = "r2_ps";
			break;
		}
		return keyname;
	}

}
