/*
 * Draws a directional pad as nine stacked drawables, one per pad state, and tracks which one is
 * shown. setState maps a state id to a drawable index and a bit mask, and getDrawable returns the
 * drawable at that index. Only the first drawable is persisted: its id keys position, scale and
 * alpha, and load copies its center, scale and alpha to all nine.
 */
package com.zenverex.virtualpad;

import android.graphics.Bitmap;
import android.view.View;

import com.zenverex.virtualpad.util.XReadPreferences;
import com.zenverex.virtualpad.util.XUtil;

public class SoftwareDpad implements IButtons {

	public boolean visible = true;

	private boolean selected;

	public int pointerID = -1;

	private final View parent;
	public CustomDrawable[] dpadDraws;

	public final int DPAD_NUM = 9;

	public int bitMask;

	private int state = 0;

	/**
	 * State ids matched by setState. An id's position in this array is both the drawable index and
	 * the index into stateBitMask.
	 */
	private final int [] btnid = {
			99,
			100,
			101,
			102,
			103,
			104,
			105,
			106,
			107,
	};
	/**
	 * Bit mask for each state index; for example, setState(101) picks index 2 and sets bitMask to
	 * 10.
	 */
	private final int[] stateBitMask = { 
			0, 2,
			10,
			8,
			40,
			32,
			160,
			128,
			130, 
			};

	public void load() {
		updatePos();
	}
	
	public void save(int orient) {
		XReadPreferences readPref = new XReadPreferences(parent.getContext());
		
		readPref.setVirtualpadPos(dpadDraws[0].id ,dpadDraws[0].getBounds().left, dpadDraws[0].getBounds().top,orient);	
		readPref.setVirtualpadVisiable(dpadDraws[0].id ,dpadDraws[0].visible);
		readPref.setVirtualpadScale(dpadDraws[0].id ,dpadDraws[0].getScale());
		readPref.setVirtualpadAlpha(dpadDraws[0].id ,dpadDraws[0].getAlpha());
		
	}

	/**
	 * When the first drawable loads, its visibility, center, scale and alpha are spread to all
	 * nine so they stay stacked. Otherwise layout falls back to updatePos.
	 */
	public boolean load(int orient) {

		if (!dpadDraws[0].load(orient)) {
			updatePos();
			return false;
		} 
		
		visible = dpadDraws[0].visible;
		
		setCenter(dpadDraws[0].getCenter().x, dpadDraws[0].getCenter().y);
		
		//缩放
		setScale(dpadDraws[0].getScale());
		
		//透明度
		setAlpha(dpadDraws[0].getAlpha());
		

		return true;
	}

	/**
	 * Copies the pad-wide visible flag into the first drawable before saving, since only that
	 * drawable is stored.
	 */
	public void save(boolean user, int orient) {
		dpadDraws[0].visible = visible;
		dpadDraws[0].save(user, orient);
	}
	
	private float heightscale = 1.0f;
	
	public SoftwareDpad(View view) {
		super();

		parent = view;

		dpadDraws = new CustomDrawable[DPAD_NUM];
		
		Bitmap inputBitmap;

		for (int i = 0; i < DPAD_NUM; i++) {

			inputBitmap = XUtil.getvirtualpadic(parent.getContext(), btnid[i]);
			dpadDraws[i] = new CustomDrawable(parent.getContext(), inputBitmap,
					btnid[i]);

			// A bitmap 1 pixel wide or high hides the whole pad.
			if ((inputBitmap.getHeight() == 1) || (inputBitmap.getWidth() == 1)) {
				visible = false;
			}

		}

		updatePos();
	}

	public CustomDrawable getDrawable() {
		return dpadDraws[this.state];
	}

	public float getScale() {
		return dpadDraws[0].getScale();
	}

	public boolean isSelected() {
		return selected;
	}
	
	/**
	 * Stores 32767,32767 for both orientations, scale 1.0 and alpha 200, while applying alpha 160
	 * and scale 1.0 in memory.
	 */
	public void reset() {
		XReadPreferences readPref = new XReadPreferences(parent.getContext());
		
		readPref.setVirtualpadPos(dpadDraws[0].id ,32767, 32767,0);
		readPref.setVirtualpadPos(dpadDraws[0].id ,32767, 32767,1);
		readPref.setVirtualpadScale(dpadDraws[0].id ,1.0f);
		readPref.setVirtualpadAlpha(dpadDraws[0].id ,200);
		
		setAlpha(160);
		setScale(1.0f);
	}
	
	public void setAlpha(int alpha) {
		for (int i = 0; i < DPAD_NUM; i++) {
			dpadDraws[i].setAlpha(alpha);
		}
	}

	public void setCenter(int x, int y) {
		for (int i = 0; i < DPAD_NUM; i++) {
			dpadDraws[i].setCenter(x, y);
		}
	}

	public void setScale(float scale) {

		for (int i = 0; i < DPAD_NUM; i++) {
			dpadDraws[i].setScale(scale);
		}

	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Unknown state ids are ignored, leaving state and bitMask unchanged.
	 */
	public void setState(int state) {
		
		for (int i=0;i<btnid.length;i++) {
			if (state == btnid[i]) {
				
				this.state = i;
				this.bitMask = stateBitMask[i];
				
				return;
			}
		}
		
	}
	
	public void setVisibility(boolean visible) {
		this.visible = visible;
		for (int i = 0; i < DPAD_NUM; i++) {
			dpadDraws[i].setVisibility(visible);
		}
	}
	
	public void setdpadheightscale(float scale) {

		heightscale = scale;
		

	}

	/**
	 * Walks the drawables in order. The first one with a stored position moves itself and every
	 * later drawable there, then loads scale and alpha from the first drawable's entries.
	 * Drawables before it, or all nine when none is stored, get x = 15 and y = parent height minus
	 * their own height minus 50, e.g. 720 - 100 - 50 = 570.
	 */
	public void updatePos() {

		XReadPreferences readPref = new XReadPreferences(parent.getContext());
		
		final int PADDING = 50;
		
		for (int i = 0; i < DPAD_NUM; i++) {
			XReadPreferences.Pos pos = readPref.getVirtualpadPos(dpadDraws[i].id ,XUtil.getorient());
			if (!pos.isnopod()) {
				
				for (int j = i; j < DPAD_NUM;j ++) {
					dpadDraws[j].setPosition(pos.x, pos.y);
				}
				
				//缩放
				setScale(readPref.getVirtualpadScale(dpadDraws[0].id));
				
				//透明度
				setAlpha(readPref.getVirtualpadAlpha(dpadDraws[0].id));
				
				return;
			} else {
				
				dpadDraws[i].setPosition(15, parent.getHeight() - dpadDraws[i].getHeight() - PADDING);
			}
		}

	}


}
