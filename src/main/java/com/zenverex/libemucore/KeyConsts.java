/*
 * Builds the default mapping from a platform's button names to Android gamepad key codes.
 * getDefaultPlatformKeys starts each fresh map with the shared d-pad and a/b entries, then applies
 * exactly one platform helper. That helper adds buttons and may overwrite or remove earlier
 * entries, so the order of the two steps decides the final layout. Unknown platform names get the
 * general fallback layout.
 */
package com.zenverex.libemucore;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

public class KeyConsts {
	/**
	 * Arcade ends with 10 entries: the six shared keys plus select, start, and c and d on the X
	 * and Y buttons.
	 */
	private static void getDefaultArcadeKeys(Map<String, Integer> keyMap) {
		keyMap.put("select",KeyEvent.KEYCODE_BUTTON_SELECT);
		keyMap.put("start",KeyEvent.KEYCODE_BUTTON_START);
		keyMap.put("c", KeyEvent.KEYCODE_BUTTON_X);
		keyMap.put("d", KeyEvent.KEYCODE_BUTTON_Y);
	}
	
	/**
	 * Always applied first: the four d-pad directions plus a on BUTTON_A and b on BUTTON_B, which
	 * later helpers may overwrite or remove.
	 */
	private static void getDefaultCommonKeys(Map<String, Integer> keyMap) {
		keyMap.put("left",KeyEvent.KEYCODE_DPAD_LEFT);
		keyMap.put("up",KeyEvent.KEYCODE_DPAD_UP);
		
		keyMap.put("right",KeyEvent.KEYCODE_DPAD_RIGHT);
		keyMap.put("down",KeyEvent.KEYCODE_DPAD_DOWN);
		
		keyMap.put("a",KeyEvent.KEYCODE_BUTTON_A);
		keyMap.put("b",KeyEvent.KEYCODE_BUTTON_B);
	}

	/**
	 * The "dc" layout has no select entry; with the shared keys the map holds 11 entries.
	 */
	private static void getDefaultDCKeys(Map<String, Integer> keyMap)
	{
        keyMap.put("x", KeyEvent.KEYCODE_BUTTON_X);
        keyMap.put("y", KeyEvent.KEYCODE_BUTTON_Y);
        keyMap.put("start", KeyEvent.KEYCODE_BUTTON_START);
        keyMap.put("l1", KeyEvent.KEYCODE_BUTTON_L1);
        keyMap.put("r1", KeyEvent.KEYCODE_BUTTON_R1);
	}

	/**
	 * Adds only select and start, giving 8 entries in all, the same as the gb layout.
	 */
	private static void getDefaultFCKeys(Map<String, Integer> keyMap)
	{
		keyMap.put("select",KeyEvent.KEYCODE_BUTTON_SELECT);
		keyMap.put("start",KeyEvent.KEYCODE_BUTTON_START);
		
	}
	
	/**
	 * The shoulder buttons on top of select and start give 10 entries.
	 */
	private static void getDefaultGBAKeys(Map<String, Integer> keyMap) {
		keyMap.put("select",KeyEvent.KEYCODE_BUTTON_SELECT);
		keyMap.put("start",KeyEvent.KEYCODE_BUTTON_START);
		
		keyMap.put("l1",KeyEvent.KEYCODE_BUTTON_L1);
		keyMap.put("r1",KeyEvent.KEYCODE_BUTTON_R1);
	}
	
	private static void getDefaultGBKeys(Map<String, Integer> keyMap) {
		keyMap.put("select",KeyEvent.KEYCODE_BUTTON_SELECT);
		keyMap.put("start",KeyEvent.KEYCODE_BUTTON_START);
	}
	
	/**
	 * c, x, y and z take X, Y, L1 and R1, so the map ends with 12 entries.
	 */
	private static void getDefaultMDKeys(Map<String, Integer> keyMap) {
		keyMap.put("select",KeyEvent.KEYCODE_BUTTON_SELECT);
		keyMap.put("start",KeyEvent.KEYCODE_BUTTON_START);
		
		keyMap.put("c", KeyEvent.KEYCODE_BUTTON_X);
		keyMap.put("x", KeyEvent.KEYCODE_BUTTON_Y);
		
		keyMap.put("y", KeyEvent.KEYCODE_BUTTON_L1);
		keyMap.put("z", KeyEvent.KEYCODE_BUTTON_R1);
	}
	
	/**
	 * Overwrites the shared a and b. The final layout is a=Y, b=X, c=L1, x=B, y=A, z=R1, 12
	 * entries, and it is used for both "mame" and "mameplus".
	 */
	private static void getDefaultMameKeys(Map<String, Integer> keyMap) {
		keyMap.put("select",KeyEvent.KEYCODE_BUTTON_SELECT);
		keyMap.put("start",KeyEvent.KEYCODE_BUTTON_START);
		
		keyMap.put("a", KeyEvent.KEYCODE_BUTTON_Y);
		keyMap.put("b", KeyEvent.KEYCODE_BUTTON_X);
		keyMap.put("c", KeyEvent.KEYCODE_BUTTON_L1);
		keyMap.put("x", KeyEvent.KEYCODE_BUTTON_B);
		keyMap.put("y", KeyEvent.KEYCODE_BUTTON_A);
		keyMap.put("z", KeyEvent.KEYCODE_BUTTON_R1);
	}

	/**
	 * Overwrites a to BUTTON_B and b to BUTTON_Y, puts c1 and c4 on A and X, z on L2 and c on R2;
	 * there is no select, and the map has 13 entries.
	 */
	private static void getDefaultN64Keys(Map<String, Integer> keyMap)
	{
        keyMap.put("start", KeyEvent.KEYCODE_BUTTON_START);
        keyMap.put("a", KeyEvent.KEYCODE_BUTTON_B);
        keyMap.put("b", KeyEvent.KEYCODE_BUTTON_Y);
        keyMap.put("c1", KeyEvent.KEYCODE_BUTTON_A);
        keyMap.put("c4", KeyEvent.KEYCODE_BUTTON_X);
        keyMap.put("l1", KeyEvent.KEYCODE_BUTTON_L1);
        keyMap.put("r1", KeyEvent.KEYCODE_BUTTON_R1);
        keyMap.put("z", KeyEvent.KEYCODE_BUTTON_L2);
        keyMap.put("c", KeyEvent.KEYCODE_BUTTON_R2);
	}

	/**
	 * Adds select, start and four face and shoulder keys but no l2 or r2, so the map has 12
	 * entries.
	 */
	private static void getDefaultNDSKeys(Map<String, Integer> keyMap)
	{
		keyMap.put("select",KeyEvent.KEYCODE_BUTTON_SELECT);
		keyMap.put("start",KeyEvent.KEYCODE_BUTTON_START);
		keyMap.put("x", KeyEvent.KEYCODE_BUTTON_X);
		keyMap.put("y", KeyEvent.KEYCODE_BUTTON_Y);
		keyMap.put("l1", KeyEvent.KEYCODE_BUTTON_L1);
		keyMap.put("r1", KeyEvent.KEYCODE_BUTTON_R1);
	}

	/**
	 * Gives the same 14 entries as the fallback layout.
	 */
	private static void getDefaultPCEKeys(Map<String, Integer> keyMap)
	{
		keyMap.put("select",KeyEvent.KEYCODE_BUTTON_SELECT);
		keyMap.put("start",KeyEvent.KEYCODE_BUTTON_START);
		keyMap.put("x", KeyEvent.KEYCODE_BUTTON_X);
		keyMap.put("y", KeyEvent.KEYCODE_BUTTON_Y);
		keyMap.put("l1", KeyEvent.KEYCODE_BUTTON_L1);
		keyMap.put("l2", KeyEvent.KEYCODE_BUTTON_L2);
		keyMap.put("r1", KeyEvent.KEYCODE_BUTTON_R1);
		keyMap.put("r2", KeyEvent.KEYCODE_BUTTON_R2);
	}

	/**
	 * The shared a and b are removed before the face names are added, so the map has no "a" or "b"
	 * key and ends with 14 entries.
	 */
	private static void getDefaultPSKeys(Map<String, Integer> keyMap) {
		keyMap.put("select",KeyEvent.KEYCODE_BUTTON_SELECT);
		keyMap.put("start",KeyEvent.KEYCODE_BUTTON_START);
		
		keyMap.remove("a");
		keyMap.remove("b");
		
		keyMap.put("cross", KeyEvent.KEYCODE_BUTTON_A);
		keyMap.put("circle",KeyEvent.KEYCODE_BUTTON_B);
		keyMap.put("square",KeyEvent.KEYCODE_BUTTON_X);
		keyMap.put("triangle",KeyEvent.KEYCODE_BUTTON_Y);
		
		keyMap.put("l1", KeyEvent.KEYCODE_BUTTON_L1);
		keyMap.put("l2", KeyEvent.KEYCODE_BUTTON_L2);
		keyMap.put("r1", KeyEvent.KEYCODE_BUTTON_R1);
		keyMap.put("r2", KeyEvent.KEYCODE_BUTTON_R2);
	}
	
	/**
	 * Like the ps layout without l2 and r2: 12 entries and no "a" or "b" key.
	 */
	private static void getDefaultPSPKeys(Map<String, Integer> keyMap) {
		keyMap.put("select",KeyEvent.KEYCODE_BUTTON_SELECT);
		keyMap.put("start",KeyEvent.KEYCODE_BUTTON_START);
		
		keyMap.remove("a");
		keyMap.remove("b");
		
		keyMap.put("cross", KeyEvent.KEYCODE_BUTTON_A);
		keyMap.put("circle",KeyEvent.KEYCODE_BUTTON_B);
		keyMap.put("square",KeyEvent.KEYCODE_BUTTON_X);
		keyMap.put("triangle",KeyEvent.KEYCODE_BUTTON_Y);
		
		keyMap.put("l1", KeyEvent.KEYCODE_BUTTON_L1);
		keyMap.put("r1", KeyEvent.KEYCODE_BUTTON_R1);
	}
	
	/**
	 * Returns a new map on each call, so callers may change it freely. Names match
	 * case-insensitively: "GBA" takes the gba branch and yields 10 entries. A null platform throws
	 * at the first equalsIgnoreCase call.
	 */
	public static Map<String,Integer> getDefaultPlatformKeys(String platform) {
		Map<String,Integer> keyMap = new HashMap<String, Integer>();
		
		getDefaultCommonKeys(keyMap);
		if (platform.equalsIgnoreCase("fc")) {
			getDefaultFCKeys(keyMap);
		} else if (platform.equalsIgnoreCase("sfc")) {
			getDefaultSFCKeys(keyMap);
		} else if (platform.equalsIgnoreCase("arcade")) {
			getDefaultArcadeKeys(keyMap);
		} else if (platform.equalsIgnoreCase("mame")) {
			getDefaultMameKeys(keyMap);
		} else if (platform.equalsIgnoreCase("mameplus")) {
			getDefaultMameKeys(keyMap);
		} else if (platform.equalsIgnoreCase("md")) {
			getDefaultMDKeys(keyMap);
		} else if (platform.equalsIgnoreCase("ps")) {
			getDefaultPSKeys(keyMap);
		} else if (platform.equalsIgnoreCase("gba")) {
			getDefaultGBAKeys(keyMap);
		} else if (platform.equalsIgnoreCase("gbc") || platform.equalsIgnoreCase("gb")) {
			getDefaultGBKeys(keyMap);
		} else if (platform.equalsIgnoreCase("nds")) {
			getDefaultNDSKeys(keyMap);
		} else if (platform.equalsIgnoreCase("psp")) {
			getDefaultPSPKeys(keyMap);
		} else if (platform.equalsIgnoreCase("n64")) {
	        getDefaultN64Keys(keyMap);
		} else if (platform.equalsIgnoreCase("dc")) {
	        getDefaultDCKeys(keyMap);
		} else if (platform.equalsIgnoreCase("pce")) {
	        getDefaultPCEKeys(keyMap);
		} else {
			// Any unlisted name, the empty string included, lands here.
			getDefaultRetroKeys(keyMap);
		}
		
		return keyMap;
	}
	
	/**
	 * The fallback adds select, start, x, y and all four shoulders on top of the shared keys, for
	 * 14 entries.
	 */
	private static void getDefaultRetroKeys(Map<String, Integer> keyMap) {
		keyMap.put("select",KeyEvent.KEYCODE_BUTTON_SELECT);
		keyMap.put("start",KeyEvent.KEYCODE_BUTTON_START);
		
		keyMap.put("x", KeyEvent.KEYCODE_BUTTON_X);
		keyMap.put("y", KeyEvent.KEYCODE_BUTTON_Y);
		keyMap.put("l1", KeyEvent.KEYCODE_BUTTON_L1);
		keyMap.put("l2", KeyEvent.KEYCODE_BUTTON_L2);
		keyMap.put("r1", KeyEvent.KEYCODE_BUTTON_R1);
		keyMap.put("r2", KeyEvent.KEYCODE_BUTTON_R2);
		
	}
	
	/**
	 * sfc binds l1, l2 and r1.
	 */
	private static void getDefaultSFCKeys(Map<String, Integer> keyMap) {
		// With the shared keys this gives 13 entries, and r2 stays unbound.
		keyMap.put("select",KeyEvent.KEYCODE_BUTTON_SELECT);
		keyMap.put("start",KeyEvent.KEYCODE_BUTTON_START);
		
		keyMap.put("x", KeyEvent.KEYCODE_BUTTON_X);
		keyMap.put("y", KeyEvent.KEYCODE_BUTTON_Y);
		keyMap.put("l1", KeyEvent.KEYCODE_BUTTON_L1);
		keyMap.put("l2", KeyEvent.KEYCODE_BUTTON_L2);
		keyMap.put("r1", KeyEvent.KEYCODE_BUTTON_R1);
	}
	

}
