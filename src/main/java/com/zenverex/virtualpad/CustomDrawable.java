/*
 * Wraps a bitmap, enlarged by the display density, as an on-screen control that can be moved,
 * scaled, faded and hidden, and whose center, scale, alpha and visibility persist per id and
 * screen orientation in a properties file. The constructors scale the bitmap and place its bounds
 * at the origin. load(orientation) reads values through loadData into the shared ButtonData and
 * applies them through the setters. save copies the live state into that same ButtonData with
 * getData before saveData writes it, so getData must run first. Every stored key has the form
 * id_orientation_letter.
 */
package com.zenverex.virtualpad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import com.zenverex.virtualpad.util.XReadPreferences;

import java.io.File;
import java.util.Properties;

/**
 * This is a basic drawable extension, the main feature is the ability to load & save its on screen parameters,
 * so that the users choice of these parameters is kept between sessions.
 */
public class CustomDrawable {

	public int id = 0;
	public int pointer = -1;
	public boolean visible = true;
	public int keyCode = 0;

	/**
	 * Kept in step with the drawable's own alpha only through setAlpha; the value 100 is never
	 * pushed to the drawable by the constructors.
	 */
	int alpha = 100;
	float scale = 1.0f;
	/**
	 * Staging area shared by the load and save paths; it holds whatever was last read or captured,
	 * including partial reads.
	 */
	ButtonData data = new ButtonData();
	Rect bounds = new Rect();
	Point center = new Point();
	Context context;
	BitmapDrawable drawable;
	private boolean selected;
	SharedPreferences prefs;

	public CustomDrawable(Context context, int drawableResId, int n) {

		this.context = context;
		prefs = new XReadPreferences(context).getSharedPreferences();
		id = n;
		// The cast below needs context to be an Activity, or a ClassCastException is thrown.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId);

		DisplayMetrics dm = new DisplayMetrics();
		float density = 1.0f;
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int srcW = bitmap.getWidth();
		int srcH = bitmap.getHeight();
		density = dm.density;
		// Size is multiplied by density and truncated, e.g. a 48x48 resource at density 2.0
		// becomes 96x96, and at 1.5 becomes 72x72.
		int newW = (int) (srcW * density);
		int newH = (int) (srcH * density);
		bitmap = Bitmap.createScaledBitmap(bitmap, newW, newH, true);
		drawable = new BitmapDrawable(bitmap);
		// Bounds start at the origin with the scaled size, so the first center is half of it, e.g.
		// (48, 48) for 96x96.
		drawable.setBounds(0, 0, drawable.getBitmap().getWidth(),
				drawable.getBitmap().getHeight());
		bounds = drawable.getBounds();
		center.set(bounds.centerX(), bounds.centerY());
	}
	
	public void load(){
		
	}

	public CustomDrawable(Context context, Bitmap bitmap, int n) {
		this.context = context;
		prefs = new XReadPreferences(context).getSharedPreferences();
		id = n;
		DisplayMetrics dm = new DisplayMetrics();
		float density = 1.0f;
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int srcW = bitmap.getWidth();
		int srcH = bitmap.getHeight();
		// 1-pixel placeholder bitmaps are not scaled
		if (bitmap.getHeight() != 1 && bitmap.getWidth() != 1) {
			density = dm.density;
			int newW = (int) (srcW * density);
			int newH = (int) (srcH * density);
			bitmap = Bitmap.createScaledBitmap(bitmap, newW, newH, true);
		}
		drawable = new BitmapDrawable(bitmap);
		drawable.setBounds(0, 0, drawable.getBitmap().getWidth(),
				drawable.getBitmap().getHeight());
		bounds = drawable.getBounds();
		center.set(bounds.centerX(), bounds.centerY());
	}

	/**
	 * Reads only the per-game path, never the global one that save(true, ...) writes. On success,
	 * center is applied before scale; setScale keeps the current center, so the stored position
	 * survives rescaling. On failure the control is left as it was.
	 */
	public boolean load(int orientation) {

		if (loadData(GamepadConfig.getConfigPath(false, orientation), orientation)) {
			GamepadConfig.log("custom configuration found for: " + id + " orientation: " + orientation);
			setCenter(data.x, data.y);
			setScale(data.scale);
			setAlpha(data.alpha);
			setVisibility(data.visible);
			return true;
		} else {
			GamepadConfig.log("default configuration not found");
		}
		return false;
	}

	/**
	 * Captures the live center, scale, alpha and visibility into data and returns that same shared
	 * object.
	 */
	private ButtonData getData() {
		data.x = getCenter().x;
		data.y = getCenter().y;
		data.scale = scale;
		data.alpha = alpha;
		data.visible = visible;
		return data;
	}

	public int getAlpha() {
		return alpha;
	}

	public Bitmap getBitmap() {
		return drawable.getBitmap();
	}

	public Rect getBounds() {
		return bounds;
	}

	public Point getCenter() {
		return center;
	}

	public BitmapDrawable getDrawable() {
		return drawable;
	}

	public int getHeight() {
		return bounds.height();
	}

	public float getScale() {
		return scale;
	}

	public int getWidth() {
		return bounds.width();
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Keys are read in the order a, s, x, y, v, e.g. id 6 at orientation 1 reads "6_1_a" first.
	 * The method returns false at the first missing key, with the values read before it already
	 * written into data. A value that does not parse throws NumberFormatException.
	 */
	public boolean loadData(String filePath, int orientation) {
		Properties properties = new PropertiesConfig(context, filePath);
		GamepadConfig.log(filePath);

		String A = id + "_" + orientation + "_" + "a";
		String S = id + "_" + orientation + "_" + "s";
		String X = id + "_" + orientation + "_" + "x";
		String Y = id + "_" + orientation + "_" + "y";
		String V = id + "_" + orientation + "_" + "v";

		String a = null;
		String s = null;
		String x = null;
		String y = null;
		String v = null;

		a = properties.getProperty(A);
		if (a == null) {
			return false;
		} else {
			data.alpha = Integer.parseInt(a);
		}

		s = properties.getProperty(S);
		if (s == null) {
			return false;
		} else {
			data.scale = Float.parseFloat(s);
		}

		x = properties.getProperty(X);
		if (x == null) {
			return false;
		} else {
			data.x = Integer.parseInt(x);
		}

		y = properties.getProperty(Y);
		if (y == null) {
			return false;
		} else {
			data.y = Integer.parseInt(y);
		}

		v = properties.getProperty(V);
		if (v == null) {
			return false;
		} else {
			data.visible = Boolean.parseBoolean(v);
		}
		return true;
	}

	/**
	 * Deletes the whole per-game file for this orientation, so the saved entries of every id in
	 * that file are lost, not only this control's.
	 */
	public void reset(int orientation) {
		File file = new File(GamepadConfig.getConfigPath(false, orientation));
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Writes the five values currently in data under the id_orientation_ prefix and returns true
	 * in every case.
	 */
	public boolean saveData(String fileName, int orientation) {

		String Header = id + "_" + orientation + "_";

		PropertiesConfig config = new PropertiesConfig(context, fileName);
		config.setProperty(Header + "a", String.valueOf(data.alpha));
		config.setProperty(Header + "s", String.valueOf(data.scale));
		config.setProperty(Header + "x", String.valueOf(data.x));
		config.setProperty(Header + "y", String.valueOf(data.y));
		config.setProperty(Header + "v", String.valueOf(data.visible));

		return true;
	}

	/**
	 * global selects the global_ file name from GamepadConfig.getConfigPath instead of the
	 * per-game one.
	 */
	public void save(boolean global, int orientation) {
		getData();
		if (saveData(GamepadConfig.getConfigPath(global, orientation), orientation) == false) {
			GamepadConfig.log("save input configuration failed (button_count > -1)");
		}
	}

	public void setAlpha(int i) {
		alpha = i;
		drawable.setAlpha(i);

	}

	/**
	 * Integer halving loses a pixel on odd sizes: a width of 97 centered at x=100 gives left 52
	 * and right 148, a width of 96, so repeated calls can shrink odd-sized bounds.
	 */
	public void setCenter(int x, int y) {
		bounds.set(x - bounds.width() / 2, y - bounds.height() / 2, x
				+ bounds.width() / 2, y + bounds.height() / 2);
		center.set(bounds.centerX(), bounds.centerY());
	}

	/**
	 * Places the top-left corner rather than the center, keeping the current width and height.
	 */
	public void setPosition(int x, int y) {
		bounds.set(x, y, x + bounds.width(), y + bounds.height());
		center.set(bounds.centerX(), bounds.centerY());
	}

	/**
	 * The new size comes from the stored, density-scaled bitmap and not from the current bounds,
	 * so repeated calls do not compound: a 96px bitmap at 1.5 is 144px wide whatever the previous
	 * scale was. The center is copied first because setCenter reads the resized bounds to recenter
	 * on it.
	 */
	public void setScale(float f) {

		Point c = new Point(center);
		scale = f;

		bounds.set(bounds.left, bounds.top, bounds.left
				+ (int) (drawable.getBitmap().getWidth() * scale), bounds.top
				+ (int) (drawable.getBitmap().getHeight() * scale));
		setCenter(c.x, c.y);
	}

	public void setSelected(boolean flag) {

		selected = flag;
	}

	public void setVisibility(boolean visible) {

		this.visible = visible;
		drawable.setVisible(visible, false);
	}
}
