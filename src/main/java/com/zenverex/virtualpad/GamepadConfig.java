/*
 * Static configuration shared by the pad. It maps IButtons ids to Android KeyEvent codes, builds
 * config file paths from configPath and gameName, and keeps four key-combination lists mirrored
 * into preferences through XReadPreferences as '#'-joined key codes. initialise must run first: it
 * sets the path, name and xrp, and the combination and style methods throw NullPointerException
 * while xrp is unset.
 */
package com.zenverex.virtualpad;

import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.KeyEvent;

import com.zenverex.virtualpad.util.XReadPreferences;

import java.util.ArrayList;
import java.util.Iterator;

public class GamepadConfig implements IButtons {

	/**
	 * Absent ids read back as 0 through get's default, which getKeyCode and isNotFound rely on.
	 */
	private static SparseIntArray keyMap = new SparseIntArray();
	/**
	 * Private and not changed in this class, so log drops its messages.
	 */
	private static boolean isdebug = false;

	public static String configPath = "/mnt/sdcard/";
	public static String gameName = "default";
	public static boolean enableVibrator = false;

	public static final int DEFAULT_ALPHA = 160;
	private static XReadPreferences xrp;
	/**
	 * list1 to list4 hold the key codes of slots BTN_KC1 to BTN_KC4.
	 */
	private static KeyCombinMapList KeyCombinMap = new KeyCombinMapList();

	public static class KeyCombinMapList {
		ArrayList<Integer> list1 = new ArrayList<Integer>();
		ArrayList<Integer> list2 = new ArrayList<Integer>();
		ArrayList<Integer> list3 = new ArrayList<Integer>();
		ArrayList<Integer> list4 = new ArrayList<Integer>();

		private KeyCombinMapList() {
		}
	}

	/**
	 * A duplicate key code is ignored and nothing is saved; an id other than the four slots does
	 * nothing.
	 */
	public static void addKeyCombinMap(int key, int keyCode) {

		switch (key) {
		case GamepadConfig.BTN_KC1:
			if (!KeyCombinMap.list1.contains(keyCode)) {
				KeyCombinMap.list1.add(keyCode);
				saveKeyCombinMap(key, KeyCombinMap.list1);
			}
			break;
		case GamepadConfig.BTN_KC2:
			if (!KeyCombinMap.list2.contains(keyCode)) {
				KeyCombinMap.list2.add(keyCode);
				saveKeyCombinMap(key, KeyCombinMap.list2);
			}
			break;
		case GamepadConfig.BTN_KC3:
			if (!KeyCombinMap.list3.contains(keyCode)) {
				KeyCombinMap.list3.add(keyCode);
				saveKeyCombinMap(key, KeyCombinMap.list3);
			}
			break;
		case GamepadConfig.BTN_KC4:
			if (!KeyCombinMap.list4.contains(keyCode)) {
				KeyCombinMap.list4.add(keyCode);
				saveKeyCombinMap(key, KeyCombinMap.list4);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Empties all four lists in memory and stores an empty string for each slot, which
	 * loadKeyCombinMap reads back as an empty list.
	 */
	public static void cleanKeyCombin() {

		KeyCombinMap.list1.clear();
		KeyCombinMap.list2.clear();
		KeyCombinMap.list3.clear();
		KeyCombinMap.list4.clear();

		xrp.setKeyCombinKeyCodelist(BTN_KC1, "");
		xrp.setKeyCombinKeyCodelist(BTN_KC2, "");
		xrp.setKeyCombinKeyCodelist(BTN_KC3, "");
		xrp.setKeyCombinKeyCodelist(BTN_KC4, "");
	}

	/**
	 * With configPath "/mnt/sdcard/", gameName "default" and orientation 1, this gives
	 * "/mnt/sdcard/default_1.ini", or "/mnt/sdcard/global_1.ini" when global. The path is joined
	 * directly, so it must end with a separator.
	 */
	public static String getConfigPath(boolean global, int orientation) {
		return global ? (configPath + "global_" + orientation + ".ini")
				: (configPath + gameName + "_" + orientation + ".ini");
	}

	public static int getKeyCode(int k) {
		return keyMap.get(k, 0);
	}

	/**
	 * Reads preferences again on each call and returns a new list, not the one held in memory.
	 */
	public static ArrayList<Integer> getKeyCombinKeycode(int key) {
		return loadKeyCombinMap(key);
	}

	public static int getStyle() {
		return xrp.getStyle();
	}

	/**
	 * Repeated calls overwrite the same map entries and replace the in-memory lists with freshly
	 * loaded ones.
	 */
	public static void initialise(Context context, String Path, String romname) {
		configPath = Path;
		gameName = romname;
		xrp = new XReadPreferences(context);
		keyMap.put(BTN_A, KeyEvent.KEYCODE_BUTTON_A);
        keyMap.put(BTN_B, KeyEvent.KEYCODE_BUTTON_B);
        keyMap.put(BTN_X, KeyEvent.KEYCODE_BUTTON_X);
        keyMap.put(BTN_Y, KeyEvent.KEYCODE_BUTTON_Y);
        keyMap.put(BTN_START, KeyEvent.KEYCODE_BUTTON_START);
        keyMap.put(BTN_SELECT, KeyEvent.KEYCODE_BUTTON_SELECT);
        keyMap.put(BTN_L1, KeyEvent.KEYCODE_BUTTON_L1);
        keyMap.put(BTN_R1, KeyEvent.KEYCODE_BUTTON_R1);
        keyMap.put(BTN_L2, KeyEvent.KEYCODE_BUTTON_L2);
        keyMap.put(BTN_R2, KeyEvent.KEYCODE_BUTTON_R2);
        keyMap.put(BTN_L3, KeyEvent.KEYCODE_BUTTON_THUMBL);
        keyMap.put(BTN_R3, KeyEvent.KEYCODE_BUTTON_THUMBR);
		keyMap.put(DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
		keyMap.put(DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
		keyMap.put(DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
		keyMap.put(DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
		// DIR_ ids share the same Android codes as the DPAD_ ids.
		keyMap.put(DIR_UP, KeyEvent.KEYCODE_DPAD_UP);
		keyMap.put(DIR_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
		keyMap.put(DIR_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
		keyMap.put(DIR_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
		keyMap.put(BTN_SKILL_1, KeyEvent.KEYCODE_F1);
		keyMap.put(BTN_SKILL_2, KeyEvent.KEYCODE_F2);
		keyMap.put(BTN_SKILL_3, KeyEvent.KEYCODE_F3);
		
		KeyCombinMap.list1 = loadKeyCombinMap(BTN_KC1);
		KeyCombinMap.list2 = loadKeyCombinMap(BTN_KC2);
		KeyCombinMap.list3 = loadKeyCombinMap(BTN_KC3);
		KeyCombinMap.list4 = loadKeyCombinMap(BTN_KC4);

	}

	public static boolean isNotFound(int k) {
		return (keyMap.get(k, 0) == 0);
	}

	public static ArrayList<Integer> loadKeyCombinMap(int key) {

		ArrayList<Integer> list = new ArrayList<Integer>();

		String k = xrp.getKeyCombinKeyCodelist(key);

		// An empty stored string yields an empty list.
		if (k.length() < 1) {
			return list;
		}

		// key codes are stored as a '#'-separated list
		if (k.indexOf("#") != -1) {
			String[] kstr = k.split("#");
			for (String str : kstr) {
				list.add(Integer.parseInt(str));
			}
		} else {
			list.add(Integer.parseInt(xrp.getKeyCombinKeyCodelist(key)));
		}

		return list;
	}

	public static void log(String msg) {
		if (isdebug)
			Log.d("gamepad", msg);
	}

	/**
	 * Integer.valueOf makes remove match by value instead of by index. Only the first match is
	 * removed, and an absent code changes nothing, but the list is saved in either case.
	 */
	public static void removeKeyCombinMap(int key, int keyCode) {

		switch (key) {

		case GamepadConfig.BTN_KC1:

			try {
				KeyCombinMap.list1.remove(Integer.valueOf(keyCode));
			} catch (Exception e) {
				;
			}
			saveKeyCombinMap(key, KeyCombinMap.list1);
			break;
		case GamepadConfig.BTN_KC2:
			try {
				KeyCombinMap.list2.remove(Integer.valueOf(keyCode));
			} catch (Exception e) {
				;
			}
			saveKeyCombinMap(key, KeyCombinMap.list2);
			break;
		case GamepadConfig.BTN_KC3:
			try {
				KeyCombinMap.list3.remove(Integer.valueOf(keyCode));
			} catch (Exception e) {
				;
			}
			saveKeyCombinMap(key, KeyCombinMap.list3);
			break;
		case GamepadConfig.BTN_KC4:
			try {
				KeyCombinMap.list4.remove(Integer.valueOf(keyCode));
			} catch (Exception e) {
				;
			}
			saveKeyCombinMap(key, KeyCombinMap.list4);
			break;
		default:
			break;
		}

	}

	/**
	 * For example [29, 30] builds "29#30#", and the trailing '#' is cut to store "29#30"; an empty
	 * list stores "".
	 */
	public static void saveKeyCombinMap(int key, ArrayList<Integer> list) {

		int listSize = list.size();
		String keystr = "";

		if (listSize == 0) {
			xrp.setKeyCombinKeyCodelist(key, "");
			return;
		}

		Iterator<Integer> it = list.iterator();

		while (it.hasNext()) {

			keystr += it.next() + "#";

		}

		keystr = keystr.substring(0, keystr.length() - 1);

		xrp.setKeyCombinKeyCodelist(key, keystr);

	}

	public static void saveStyle(int mstyle) {
		xrp.setStyle(mstyle);
	}
}
