/*
 * Reads and writes gamepad settings (position, scale, alpha, visibility, key combinations and a
 * style value) in a SharedPreferences file named per game. Each key starts with the file name and
 * the platform from XUtil.getPlatform, and most also carry a button id, so each platform keeps
 * separate values inside one file. Getters return fixed defaults when a key is absent, and each
 * setter commits its change before returning.
 */
package com.zenverex.virtualpad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenverex.virtualpad.GamepadConfig;

/**
 * @description 读取预设数据
 * @class XReadPreferences
 */
public class XReadPreferences {
	/**
	 * Instance field that the constructor extends with the game name, so after construction it
	 * differs from this literal; it also forms the leading part of every key.
	 */
	public String PREF_NAME = "VIRTUALPAD_DVC";
	/**
	 * Marks an unsaved coordinate; a position actually stored as 32767 reads back as unsaved.
	 */
	public final static int NO_SAVEPOD = 0x7FFF;

	public class Pos {
		public int x;
		public int y;

		public Pos() {
			x = NO_SAVEPOD;
			y = NO_SAVEPOD;
		}

		public Pos(int x, int y) {
			this.x = x;
			this.y = y;
		}

		/**
		 * True when either coordinate holds the sentinel, so a position with only one saved
		 * coordinate counts as missing.
		 */
		public boolean isnopod() {
			return x == NO_SAVEPOD || y == NO_SAVEPOD;
		}
	}

	private Context context;
	private SharedPreferences prefs;

	public XReadPreferences(Context context) {
		this.context = context;
		// GamepadConfig.gameName is read only here, so it must be set before construction for the
		// right file to open.
		PREF_NAME = PREF_NAME + GamepadConfig.gameName;
		prefs = this.context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
	}

	public String getKeyCombinKeyCodelist(int id) {
		String keyCombinKeyCodeStr = PREF_NAME + "_"
				+ XUtil.getPlatform() + "_" + id + "_KeyCombinKeyCode";
		// Key example: with platform P and id 3 the key is PREF_NAME_P_3_KeyCombinKeyCode; if the
		// key is missing, the result is an empty string.
		return prefs.getString(keyCombinKeyCodeStr, "");
	}

	/**
	 * Stored under _Visible, a different key from the _Visiable one used by getVirtualpadVisiable,
	 * so the two flags hold independent values.
	 */
	public boolean getKeybtnVisible(int id, boolean defaultvalue) {
		String VisibleStr = PREF_NAME + "_"
				+ XUtil.getPlatform() + "_" + id + "_Visible";
		return prefs.getBoolean(VisibleStr, defaultvalue);
	}

	public SharedPreferences getSharedPreferences() {
		return prefs;
	}

	public int getStyle() {
		String StyleStr = PREF_NAME + "_"
				+ XUtil.getPlatform() + "_Style";
		// Style is kept per platform only, with no button id, and defaults to 1.
		return prefs.getInt(StyleStr, 1);
	}

	public int getVirtualpadAlpha(int id) {
		String AlphaStr = PREF_NAME + "_"
				+ XUtil.getPlatform() + "_" + id + "_Alpha";
		return prefs.getInt(AlphaStr, 200);
	}

	/**
	 * Each field is read from storage on its own and falls back to NO_SAVEPOD when its key is
	 * missing.
	 */
	public Pos getVirtualpadPos(int id, int subid) {
		Pos pos = new Pos();
		String Str = PREF_NAME + "_"
				+ XUtil.getPlatform() + "_" + id + "_" + subid + "_";
		pos.x = prefs.getInt(Str + "X", NO_SAVEPOD);
		pos.y = prefs.getInt(Str + "Y", NO_SAVEPOD);
		return pos;
	}

	public float getVirtualpadScale(int id) {
		String ScaleStr = PREF_NAME + "_"
				+ XUtil.getPlatform() + "_" + id + "_Scale";
		return prefs.getFloat(ScaleStr, 1.0f);
	}

	public boolean getVirtualpadVisiable(int id) {
		String VisiableStr = PREF_NAME + "_"
				+ XUtil.getPlatform() + "_" + id + "_Visiable";
		return prefs.getBoolean(VisiableStr, true);
	}

	public void setKeyCombinKeyCodelist(int id, String keycodelist) {
		String keyCombinKeyCodeStr = PREF_NAME + "_"
				+ XUtil.getPlatform() + "_" + id + "_KeyCombinKeyCode";
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		prefsPrivateEditor.putString(keyCombinKeyCodeStr, keycodelist);
		prefsPrivateEditor.commit();
	}

	public void setKeybtnVisible(int id, boolean visible) {
		String VisibleStr = PREF_NAME + "_"
				+ XUtil.getPlatform() + "_" + id + "_Visible";
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		prefsPrivateEditor.putBoolean(VisibleStr, visible);
		prefsPrivateEditor.commit();
	}

	public void setStyle(int style) {
		String StyleStr = PREF_NAME + "_"
				+ XUtil.getPlatform() + "_Style";
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		prefsPrivateEditor.putInt(StyleStr, style);
		prefsPrivateEditor.commit();
	}

	public void setVirtualpadAlpha(int id, int Alpha) {
		String AlphaStr = PREF_NAME + "_"
				+ XUtil.getPlatform() + "_" + id + "_Alpha";
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		prefsPrivateEditor.putInt(AlphaStr, Alpha);
		prefsPrivateEditor.commit();
	}

	/**
	 * subid comes last here but second in getVirtualpadPos; X and Y are written in a single
	 * commit.
	 */
	public void setVirtualpadPos(int id, int x, int y, int subid) {
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		String Str = PREF_NAME + "_"
				+ XUtil.getPlatform() + "_" + id + "_" + subid + "_";
		prefsPrivateEditor.putInt(Str + "X", x);
		prefsPrivateEditor.putInt(Str + "Y", y);
		prefsPrivateEditor.commit();
	}

	public void setVirtualpadScale(int id, float scale) {
		String ScaleStr = PREF_NAME + "_"
				+ XUtil.getPlatform() + "_" + id + "_Scale";
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		prefsPrivateEditor.putFloat(ScaleStr, scale);
		prefsPrivateEditor.commit();
	}

	public void setVirtualpadVisiable(int id, boolean visiable) {
		String VisiableStr = PREF_NAME + "_"
				+ XUtil.getPlatform() + "_" + id + "_Visiable";
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		prefsPrivateEditor.putBoolean(VisiableStr, visiable);
		prefsPrivateEditor.commit();
	}
}
