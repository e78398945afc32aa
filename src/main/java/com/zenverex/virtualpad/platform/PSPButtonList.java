/*
 * Overrides ButtonList's picture-name lookup with the _ps picture names, but for only eight ids;
 * ids 18 and 19 have no case.
 */
package com.zenverex.virtualpad.platform;

import android.view.View;

import com.zenverex.virtualpad.ButtonList;
import com.zenverex.virtualpad.ButtonResourceLoader;

public class PSPButtonList extends ButtonList {

	public PSPButtonList(View parent, ButtonResourceLoader loader) {
		super(parent, loader);
	}

	@Override
	public String getButtonSpritePictureName(int buttonId) {
		String keyname = "";
		switch (buttonId) {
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
		case 1:
			keyname = "start_ps";
			break;
		case 0:
			keyname = "select_ps";
			break;
		case 16:
			keyname = "l1_ps";
			break;
		case 17:
			keyname = "r1_ps";
			break;
		}
		// Unlisted ids return an empty string, so id 18 gets no l2_ps picture here.
		return keyname;
	}

}
