/*
 * Represents an analog stick as a knob drawable centred on a base drawable. The knob's id keys
 * every stored value, but the stored position is the base's top-left corner, so loading and layout
 * place the base first and then centre the knob on it. An index of 0 selects one knob icon and id
 * and any other index selects another, while the base always uses the same id.
 */
package com.zenverex.virtualpad;

import android.graphics.Bitmap;
import android.view.View;

import com.zenverex.virtualpad.util.XReadPreferences;
import com.zenverex.virtualpad.util.XUtil;

public class SoftwareStick implements IButtons {

	public CustomDrawable stick;// 摇杆按键

	public CustomDrawable stickBottom;// 摇杆底部圆

	public boolean visible = true;

	public int index;

	private boolean selected;

	public int pointerID = -1;

	private final View parent;

	public void load() {
		updatePos();
	}
	
	/**
	 * Saves the base's corner under the knob's id, which is why updatePos applies a stored
	 * position to the base.
	 */
	public void save(int orient) {
		XReadPreferences readPref = new XReadPreferences(parent.getContext());
		
		readPref.setVirtualpadPos(stick.id ,stickBottom.getBounds().left, stickBottom.getBounds().top, orient);
		readPref.setVirtualpadVisiable(stick.id ,stick.visible);
		
		//缩放
		readPref.setVirtualpadScale(stick.id ,stick.getScale());
		
		//透明度
		readPref.setVirtualpadAlpha(stick.id ,stick.getAlpha());
	}
	
	/**
	 * Both loads run before the check; if either fails, the stick falls back to updatePos and
	 * returns false.
	 */
	public boolean load(int orient) {
		
		boolean bLoadUp = stick.load(orient);
		boolean bLoadBottom = stickBottom.load(orient);

		if ((!bLoadUp) || (!bLoadBottom)) {
			updatePos();
			return false;
		}
		
		visible = stick.visible;
		
		return true;
	}
	
	/**
	 * Copies the stick-wide visible flag into the knob, the drawable whose visibility is stored.
	 */
	public void save(boolean user, int orient) {
		stick.visible = visible;
		stick.save(user, orient);
		stickBottom.save(user, orient);
	}
	
	public SoftwareStick(View view, int id) {
		super();
		parent = view;
		index = id;
		Bitmap inputBitmap;

		inputBitmap = XUtil.getvirtualpadic(parent.getContext(),
				(id == 0) ? 291 : 801);

		stick = new CustomDrawable(parent.getContext(), inputBitmap, (id == 0) ? 291 : 801);

		// A bitmap 1 pixel wide or high hides the stick; the base bitmap is checked the same way
		// below.
		if ((inputBitmap.getHeight() == 1) || (inputBitmap.getWidth() == 1)) {
			visible = false;
		}

		inputBitmap = XUtil.getvirtualpadic(parent.getContext(),
				564);
		// The base icon is fetched a second time here; inputBitmap is used only for the size
		// check.
		stickBottom = new CustomDrawable(parent.getContext(),
				XUtil.getvirtualpadic(parent.getContext(), 564),564);

		if ((inputBitmap.getHeight() == 1) || (inputBitmap.getWidth() == 1)) {
			visible = false;
		}

		updatePos();
	}

	public float getScale() {
		return stick.getScale();
	}

	public boolean isSelected() {
		return selected;
	}
	
	public void reset() {
		XReadPreferences readPref = new XReadPreferences(parent.getContext());
		
		readPref.setVirtualpadPos(stick.id ,32767, 32767,0);
		readPref.setVirtualpadPos(stick.id ,32767, 32767,1);
		
		readPref.setVirtualpadScale(stick.id ,1.0f);
		
		readPref.setVirtualpadAlpha(stick.id ,160);
		
		setAlpha(160);
		setScale(1.0f);
	}
	
	public void setAlpha(int alpha) {
		stickBottom.setAlpha(alpha);
		stick.setAlpha(alpha);
	}

	/**
	 * Reads the base's centre back after moving it, so the knob lands exactly on it.
	 */
	public void setCenter(int x, int y) {
		stickBottom.setCenter(x, y);
		stick.setCenter(stickBottom.getCenter().x, stickBottom.getCenter().y);
	}

	public void setScale(float scale) {
		stick.setScale(scale);
		stickBottom.setScale(scale);
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Moves only the knob and leaves the base in place.
	 */
	public void setStickCenter(int x, int y) {
		stick.setCenter(x, y);
	}

	public void setVisibility(boolean visible) {
		this.visible = visible;
		stickBottom.setVisibility(visible);
		stick.setVisibility(visible);
	}

	public void updatePos() {

		XReadPreferences readPref = new XReadPreferences(parent.getContext());

		XReadPreferences.Pos pos = readPref.getVirtualpadPos(stick.id ,XUtil.getorient());
		if (!pos.isnopod()) {
			stickBottom.setPosition(pos.x, pos.y);

			stick.setCenter(stickBottom.getCenter().x,
					stickBottom.getCenter().y);
			
			//缩放
			setScale(readPref.getVirtualpadScale(stick.id));
			
			//透明度
			setAlpha(readPref.getVirtualpadAlpha(stick.id));
			
			return;
		}

		// Default layout: index 0 sits 15 pixels from the left edge. On MAME_S and FBA_S it goes
		// on the bottom row, otherwise three base heights up; with height 720 and base height 100
		// that gives y = 605 or y = 405.
		if (index == 0) {
			if ((XUtil.getPlatform() == XUtil.MAME_S) || (XUtil.getPlatform() == XUtil.FBA_S))
			{
				stickBottom.setPosition(15, parent.getHeight() - stickBottom.getHeight() - 15);
			}
			else
			{
				stickBottom.setPosition(15, parent.getHeight() - 3 * stickBottom.getHeight() - 15);
			}
			
		} else {
			// Any other index goes to the right side: with width 1280 and base width 100, x = 1280
			// - 110 = 1170.
			stickBottom.setPosition(parent.getWidth()
					- (int) (stickBottom.getWidth() * 1.1), parent.getHeight()
					- 3 * stickBottom.getHeight() - 15);
		}
		stick.setCenter(stickBottom.getCenter().x, stickBottom.getCenter().y);

	}

}
