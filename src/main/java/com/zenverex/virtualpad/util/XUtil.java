/*
 * Loads virtual gamepad button images as Bitmaps, choosing the image from a numeric button id and
 * a static platform string, either from an asset folder tree or from drawable resources found by
 * name. setPlatform turns a platformType into one of the string constants, and both loaders build
 * that string into the asset path or resource name, so it must be set before loading to get that
 * platform's images. A Display stored by setDisplay lets getorient reduce the screen rotation to 0
 * or 1.
 */
package com.zenverex.virtualpad.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.Display;
import android.view.Surface;

import com.zenverex.virtualpad.IButtons;

import java.io.IOException;
import java.io.InputStream;

public class XUtil implements IButtons {

	/**
	 * Set only by setDisplay; while it is null, getorient returns 0.
	 */
	private static Display display;

	public static String SFC_S = "sfc";
	public static String FC_S = "fc";
	public static String PS_S = "ps";
	public static String MAME_S = "mame";
	public static String FBA_S = "fba";
	public static String N64_S = "n64";
	public static String DC_S = "dc";

	/**
	 * Platform segment used by both loaders; it starts as "ps", so loading works before any
	 * setPlatform call.
	 */
	private static String platform = PS_S;

	/**
	 * Sets the shared platform and then delegates, so the new platform also applies to every later
	 * load that does not set its own.
	 */
	public static Bitmap getassetsvirtualpadic(Context context,
			platformType type, int btnid) {
		setPlatform(type);
		return getassetsvirtualpadic(context, btnid);
	}

	public static Bitmap getassetsvirtualpadic(Context context, int btnid) {
		String path = "";
		// Placeholder returned whenever no image could be loaded.
		Bitmap map = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
		Matrix matrix = new Matrix();
		switch (btnid) {
		case 100:
		case 101:
		case 102:
		case 103:
		case 104:
		case 105:
		case 106:
		case 107:
		case 99:
			path = "virtualpad-ic/" + platform + "/" + "dpad.png";
			break;
		case 6:
			path = "virtualpad-ic/" + platform + "/" + "a.png";
			break;
		case 7:
			path = "virtualpad-ic/" + platform + "/" + "b.png";
			break;
		case 8:
			path = "virtualpad-ic/" + platform + "/" + "x.png";
			break;
		case 9:
			path = "virtualpad-ic/" + platform + "/" + "y.png";
			break;
		case 1:
			path = "virtualpad-ic/" + platform + "/" + "start.png";
			break;
		case 0:
			path = "virtualpad-ic/" + platform + "/" + "select.png";
			break;
		case 16:
			path = "virtualpad-ic/" + platform + "/" + "l1.png";
			break;
		case 18:
			path = "virtualpad-ic/" + platform + "/" + "l2.png";
			break;
		case 17:
			path = "virtualpad-ic/" + platform + "/" + "r1.png";
			break;
		case 19:
			path = "virtualpad-ic/" + platform + "/" + "r2.png";
			break;
		case 20:
			path = "virtualpad-ic/" + platform + "/" + "l3.png";
			break;
		case 21:
			path = "virtualpad-ic/" + platform + "/" + "r3.png";
			break;
		case 291:
			path = "virtualpad-ic/" + platform + "/" + "stick_line.png";
			break;
		case 801:
			path = "virtualpad-ic/" + platform + "/" + "stickr_line.png";
			break;
		case 564:
			path = "virtualpad-ic/" + platform + "/" + "stick_bg_line.png";
			break;
		default:
			path = "";
			break;
		}
		try {
			InputStream is = null;
			is = context.getAssets().open(path);
			Bitmap org = BitmapFactory.decodeStream(is);
			// With the identity matrix and filtering on, the result is a copy with the same width
			// and height as the decoded image.
			map = Bitmap.createBitmap(org, 0, 0, org.getWidth(),
					org.getHeight(), matrix, true);
			return map;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;

	}

	/**
	 * Looks up a drawable named "<platform>_<button>"; for example platform "n64" with btnid 16
	 * looks up "n64_l1". For mame and fba, ids 99 and 100–107 each get their own analog_* image
	 * (99 gives analog_0) instead of the shared dpad image. Ids 22–25 and 36–38 use emu_* names
	 * that do not depend on the platform.
	 */
	public static Bitmap getvirtualpadic(Context context, int btnid) {
		String path = "";
		String packagename = context.getPackageName();
		Bitmap map = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
		Matrix matrix = new Matrix();
		boolean isanalog = false;
		// Selects the per-direction analog images only for the mame and fba platforms.
		isanalog = (platform == FBA_S || platform == MAME_S);
		switch (btnid) {
		case 100:
			if (isanalog) {
				path = "analog_u";
			} else {
				path = platform + "_dpad";
			}
			break;
		case 101:
			if (isanalog) {
				path = "analog_ur";
			} else {
				path = platform + "_dpad";
			}
			break;
		case 102:
			if (isanalog) {
				path = "analog_r";
			} else {
				path = platform + "_dpad";
			}
			break;
		case 103:
			if (isanalog) {
				path = "analog_dr";
			} else {
				path = platform + "_dpad";
			}
			break;
		case 104:
			if (isanalog) {
				path = "analog_d";
			} else {
				path = platform + "_dpad";
			}
			break;
		case 105:
			if (isanalog) {
				path = "analog_dl";
			} else {
				path = platform + "_dpad";
			}
			break;
		case 106:
			if (isanalog) {
				path = "analog_l";
			} else {
				path = platform + "_dpad";
			}
			break;
		case 107:
			if (isanalog) {
				path = "analog_ul";
			} else {
				path = platform + "_dpad";
			}
			break;
		case 99:
			if (isanalog) {
				path = "analog_0";
			} else {
				path = platform + "_dpad";
			}
			break;
		case 6:
			path = platform + "_a";
			break;
		case 7:
			path = platform + "_b";
			break;
		case 8:
			path = platform + "_x";
			break;
		case 9:
			path = platform + "_y";
			break;
		case 1:
			path = platform + "_start";
			break;
		case 0:
			path = platform + "_select";
			break;
		case 16:
			path = platform + "_l1";
			break;
		case 18:
			path = platform + "_l2";
			break;
		case 17:
			path = platform + "_r1";
			break;
		case 19:
			path = platform + "_r2";
			break;
		case 20:
			path = platform + "_l3";
			break;
		case 21:
			path = platform + "_r3";
			break;
		case 32:
			path = platform + "_dir_up";
			break;
		case 33:
			path = platform + "_dir_down";
			break;
		case 35:
			path = platform + "_dir_right";
			break;
		case 34:
			path = platform + "_dir_left";
			break;
		case 22:
			path = "emu_c1";
			matrix.reset();
			break;
		case 23:
			path = "emu_c2";
			matrix.reset();
			break;
		case 24:
			path = "emu_c3";
			matrix.reset();
			break;
		case 25:
			path = "emu_c4";
			matrix.reset();
			break;
		case 36:
			path = "emu_f1";
			matrix.reset();
			break;
		case 37:
			path = "emu_f2";
			matrix.reset();
			break;
		case 38:
			path = "emu_f3";
			matrix.reset();
			break;
		case 291:
			path = platform + "_stick_line";
			break;
		case 801:
			path = platform + "_stickr_line";
			break;
		case 564:
			path = platform + "_stick_bg_line";
			break;
		default:
			path = "";
			break;
		}
		int resid;
		// getIdentifier gives 0 when no drawable of that name exists in this package, including
		// the empty name from the default case, and the 1×1 placeholder is then returned.
		resid = context.getResources().getIdentifier(path, "drawable",
				packagename);
		if (resid > 0) {
			Bitmap org = BitmapFactory.decodeResource(context.getResources(),
					resid);
			map = Bitmap.createBitmap(org, 0, 0, org.getWidth(),
					org.getHeight(), matrix, true);
		}
		return map;

	}

	/**
	 * Each enum constant maps to its matching string field, and the choice stays in effect for all
	 * later loads.
	 */
	public static void setPlatform(platformType type) {
		switch (type) {
		case PS:
			platform = PS_S;
			break;
		case MAME:
			platform = MAME_S;
			break;
		case FBA:
			platform = FBA_S;
			break;
		case N64:
			platform = N64_S;
			break;
		case DC:
			platform = DC_S;
			break;
		case SFC:
			platform = SFC_S;
			break;
		case FC:
			platform = FC_S;
			break;
		default:
			break;
		}
	}

	public static String getPlatform() {
		return platform;
	}

	public static void setDisplay(Activity act) {
		display = act.getWindowManager().getDefaultDisplay();
	}

	/**
	 * Returns 0 before setDisplay is called. Otherwise, for example, a screen at 270 degrees
	 * reports 1, the same as at 90 degrees.
	 */
	public static int getorient() {
		if (display == null)
			return 0;
		int orientation = display.getOrientation();
		// 180 degrees folds onto 0, 270 degrees onto 1
		switch (orientation) {
		case Surface.ROTATION_0:
			return 0;
		case Surface.ROTATION_90:
			return 1;
		case Surface.ROTATION_180:
			return 0;
		case Surface.ROTATION_270:
			return 1;
		}
		// A rotation value outside the four Surface constants is passed through unchanged.
		return orientation;
	}

	public enum platformType {
		PS, MAME, FBA, N64, DC, FC, SFC
	}

	public enum platformTypeStr {
		PS_S, MAME_S, FBA_S, N64_S, DC_S, FC_S, SFC_S
	}

}
