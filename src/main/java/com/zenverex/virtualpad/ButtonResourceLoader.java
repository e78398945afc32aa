/*
 * Maps button, d-pad and stick ids to drawable names, looks them up in the app's resources and
 * decodes them, returning a 1x1 bitmap when a name has no drawable. The platform chosen at
 * construction decides whether the d-pad uses one shared image and whether stick names get a
 * suffix. The screen scale is only stored and handed back to callers such as ButtonList.
 */
package com.zenverex.virtualpad;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * 资源生成器：搜索快捷键资源并生成对应的按钮
 * 
 *
 */
public class ButtonResourceLoader {

	private final Platform platform;
	private String resourceSuffix = "";
	/**
	 * A new Matrix is the identity, so bitmaps pass through createBitmap at their decoded size.
	 */
	private Matrix matrix = new Matrix();
	private float scale;

	/**
	 * 根据游戏平台构造一个生成器
	 * 
	 * @param platform 游戏平台
	 * @param scale 屏幕缩放比例
	 */
	public ButtonResourceLoader(Platform platform, float scale) {
		this.platform = platform;
		this.scale = scale;
		// Becomes "_" plus the platform string, or stays empty when that string is empty; PSP
		// gives "_ps".
		this.resourceSuffix = ButtonResourceLoader.getPlatformString(platform);
		if(resourceSuffix.length() > 0)
			resourceSuffix = "_"+resourceSuffix;
	}

	/**
	 * 获取游戏平台对应的字符串
	 * 
	 * @param platform 游戏平台
	 * @return 对应的字符串
	 */
	public static String getPlatformString(Platform platform){

		String s = "";

		// PS and PSP share "ps" through fall-through; any platform without a case gets an empty
		// string.
		switch(platform) {
			case MAME: s = "mame"; break;
			case FBA: s = "fba"; break;
			case PS:
			case PSP: s = "ps"; break;
			default: s = ""; break;
		}

		return s;
	}

	public Bitmap getBitmapByName(Context context, String bitmapName) {
		Bitmap bitmap;
		Resources res = context.getResources();

		// getIdentifier returns 0 when no drawable of that name exists, which selects the
		// placeholder branch.
		int id = context.getResources().getIdentifier(bitmapName, "drawable", context.getPackageName());

		if(id > 0) {
			bitmap = BitmapFactory.decodeResource(res, id);
			// Copies the decoded bitmap through the identity matrix, keeping its size.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		} else {
			// 资源不存在时返回1x1的占位图
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
		}

		return bitmap;
	}

	/**
	 * 获取物理按钮的图片
	 * 
	 * @param context 上下文
	 * @param button 物理按钮
	 * @return 对应的图片
	 */
	public Bitmap getButtonSpritePicture(Context context, int button) {
		// Uses the same names as ButtonList.getButtonSpritePictureName; unknown ids leave the name
		// empty.
		String bitmapName = "";

		switch(button) {
			case Buttons.BTN_A:
				bitmapName = "a"; break;
			case Buttons.BTN_B:
				bitmapName = "b"; break;
			case Buttons.BTN_X:
				bitmapName = "x"; break;
			case Buttons.BTN_Y:
				bitmapName = "y"; break;
			case Buttons.BTN_L1:
				bitmapName = "l1"; break;
			case Buttons.BTN_L2:
				bitmapName = "l2"; break;
			case Buttons.BTN_L3:
				bitmapName = "l3"; break;
			case Buttons.BTN_SELECT:
				bitmapName = "select"; break;
			case Buttons.BTN_START:
				bitmapName = "start"; break;
			case Buttons.BTN_R1:
				bitmapName = "r1"; break;
			case Buttons.BTN_R2:
				bitmapName = "r2"; break;
			case Buttons.BTN_R3:
				bitmapName = "r3"; break;
			default:
				bitmapName = "";
		}

		return getBitmapByName(context, bitmapName);
	}

	/**
	 * 获取方向键对应的图片
	 * 
	 * @param context 上下文
	 * @param direction 方向键
	 * @return 对应的图片
	 */
	public Bitmap getPadSpritePicture(Context context, int direction) {
		String bitmapName = "";

		// PS and PSP use one image for every direction, so the direction argument is ignored for
		// them.
		if(platform == Platform.PS
				|| platform == Platform.PSP)
			bitmapName = "analog_ps";
		else {
			switch(direction) {
			case Buttons.DPAD_NONE: bitmapName = "analog_0"; break;
			case Buttons.DPAD_UP: bitmapName = "analog_u"; break;
			case Buttons.DPAD_UP_RIGHT: bitmapName = "analog_ur"; break;
			case Buttons.DPAD_RIGHT: bitmapName = "analog_r"; break;
			case Buttons.DPAD_DOWN_RIGHT: bitmapName = "analog_dr"; break;
			case Buttons.DPAD_DOWN: bitmapName = "analog_d"; break;
			case Buttons.DPAD_DOWN_LEFT: bitmapName = "analog_dl"; break;
			case Buttons.DPAD_LEFT: bitmapName = "analog_l"; break;
			case Buttons.DPAD_UP_LEFT: bitmapName = "analog_ul"; break;
			default:
				bitmapName = "";
			}
		}

		return getBitmapByName(context, bitmapName);
	}

	/**
	 * 获取摇杆对应的图片
	 * 
	 * @param context 上下文
	 * @param joystick 物理摇杆
	 * @return 对应的图片
	 */
	public Bitmap getJoystickSpritePicture(Context context, int joystick) {
		String bitmapName = "";

		// Only STICK_BG maps to "stick_bg"; every other id, including STICK_L and STICK_R, shares
		// "stick".
		switch(joystick) {
		case Buttons.STICK_BG:	bitmapName = "stick_bg";
		break;
		default:	bitmapName = "stick";
		}

		// The suffix is appended only for PS and PSP, for example "stick_bg_ps", so the mame and
		// fba suffixes go unused here.
		if(platform == Platform.PS ||
				platform == Platform.PSP)
			bitmapName += resourceSuffix;

		return getBitmapByName(context, bitmapName);
	}
	
	public Platform getPlatform() {
		return platform;
	}

	public float getScreenScale() {
		return scale;
	}

}
