/*
 * Builds and lays out a list of on-screen button drawables for the virtual pad, one for each id in
 * BTNS_ID whose icon bitmap can be loaded. The constructor creates the drawables and reads each
 * one's visibility from preferences. updatePos then gives each button one of two layouts: its
 * stored position, scale and alpha for the current orientation, or a default position computed by
 * PlatformforPos. There are two ways to persist: save(int) writes position, visibility, scale and
 * alpha through XReadPreferences directly, while save(boolean, int) and load(int) hand the work to
 * each drawable's own save and load. Default placement reads the parent view's width and height at
 * the time it runs.
 */
package com.zenverex.virtualpad;

import android.graphics.Bitmap;
import android.view.View;

import com.zenverex.virtualpad.util.XReadPreferences;
import com.zenverex.virtualpad.util.XUtil;

import java.util.ArrayList;

public class SoftwareButtonList implements IButtons {

	/**
	 * Candidate button ids in creation order. Each value selects the icon, keys the preferences
	 * entries and picks the default-placement case in PlatformforPos. In the constructor, each
	 * entry pairs by index with BTINS_ISVISIABLE.
	 */
	private int[] BTNS_ID = { 
			6, 
			7, 
			8,
			9, 
			16,
			17,
			18, 
			19,
			20,
			21,
			1,
			0,
			22,
			23,
			24,
			25,
			36,
			37,
			38};
	
	/*
	 * 按键默认可见性
	 */
	private boolean[] BTINS_ISVISIABLE = { 
			true,
			true, 
			true, 
			true, 
			true, 
			true, 
			true, 
			true, 
			true,
			true, 
			true, 
			true, 
			false, 
			false, 
			false, 
			false,
			false,
			false,
			false,
			};
	
	/**
	 * View whose context opens preferences and whose width and height drive default placement.
	 */
	private final View parent;

	/**
	 * Holds only the buttons whose icon loaded, in BTNS_ID order, so it can have fewer entries
	 * than BTNS_ID.
	 */
	private ArrayList<CustomDrawableDul> buttons;

	/**
	 * Stays -1 until the constructor sets it to buttons.size(); save, reset and updatePos loop up
	 * to it.
	 */
	int buttons_count = -1;
	
	/**
	 * Set equal to buttons_count at the end of construction.
	 */
	int visible_count = -1;

	/**
	 * Restores every button for the orientation XUtil.getorient() reports, using stored values
	 * where they exist and default layout where none are stored.
	 */
	public void load() {
		updatePos();
	}
	
	/**
	 * Writes each button's top-left corner for the given orientation. Visibility, scale and alpha
	 * are stored without an orientation key.
	 */
	public void save(int orient) {
		XReadPreferences readPref = new XReadPreferences(parent.getContext());
		for (int i = 0; i < buttons_count; i++) {
			readPref.setVirtualpadPos(buttons.get(i).id,buttons.get(i).getBounds().left, buttons.get(i).getBounds().top ,orient);
			readPref.setVirtualpadVisiable(buttons.get(i).id,buttons.get(i).visible);
			readPref.setVirtualpadScale(buttons.get(i).id,buttons.get(i).getScale());
			readPref.setVirtualpadAlpha(buttons.get(i).id,buttons.get(i).getAlpha());
		}
	}
	
	/**
	 * Asks each drawable to load itself for orient and stops at the first failure. A single
	 * failure makes the whole list fall back to updatePos and return false, including buttons that
	 * had already loaded.
	 */
	public boolean load(int orient) {
		
		boolean bresult = true;
		
		for (CustomDrawable button : buttons) {
			bresult = button.load(orient);
			if (bresult == false)
			{
				break;
			}
		}
		
		if (bresult == false)
		{
			updatePos();
		}
		
		return bresult;
	}
	
	/**
	 * Hands persistence to each drawable; unlike save(int), nothing here is written through
	 * XReadPreferences directly.
	 */
	public void save(boolean user, int orient) {
		for (CustomDrawable button : buttons) {
			button.save(user, orient);
		}
	}

	public SoftwareButtonList(String skin,View view) {
		super();

		GamepadConfig.log("SoftwareButtonList: parent view: " + view.getWidth() + ":" + view.getHeight());

		parent = view;

		buttons = new ArrayList<CustomDrawableDul>();
		
		XReadPreferences readPref = new XReadPreferences(parent.getContext());

		Bitmap inputBitmap;

		// A null icon skips that id entirely, so the list keeps BTNS_ID order with no gaps.
		for (int i = 0; i < BTNS_ID.length; i++) {

			inputBitmap = XUtil.getvirtualpadic(parent.getContext(), BTNS_ID[i]);

			if (inputBitmap != null) {
				CustomDrawableDul cd = new CustomDrawableDul(parent.getContext(),
						inputBitmap,BTNS_ID[i]);
				
				cd.id = BTNS_ID[i];

				// A stored visibility wins; the BTINS_ISVISIABLE entry at the same index is the
				// default when nothing is stored.
				cd.visible = readPref.getKeybtnVisible(cd.id, BTINS_ISVISIABLE[i]);
				
				buttons.add(cd);
			}
		}

		// visible_count starts equal to the total number of buttons created.
		buttons_count = buttons.size();
		visible_count = buttons_count;

	}

	/**
	 * Computes a default position for the button at list index i from its id and
	 * XUtil.getPlatform(). The first button's width and height serve as a shared unit, so the list
	 * must not be empty. Ids without a case keep their current position, as do ids 18 to 21 on
	 * MAME_S.
	 */
	private void PlatformforPos(int i) {
		
		int w = parent.getWidth();
		int h = parent.getHeight();
		
		int leftpadding = buttons.get(0).getWidth();
		int downpadding = buttons.get(0).getHeight();
				
		CustomDrawable button = buttons.get(i);
		
		switch (buttons.get(i).id)
		{
		case 0:
			if ((XUtil.getPlatform() == XUtil.MAME_S) || (XUtil.getPlatform() == XUtil.FBA_S))
			{
				button.setPosition(0,0);
			}
			else
			{
				// Places id 0 left of the horizontal centre. With width 1000 and unit 100 it
				// starts at x = 500 - 125 = 375, with its top one unit height plus 15 pixels above
				// the bottom edge.
				int padding = (int)(parent.getWidth()/2 - leftpadding * 1.25f);
				button.setPosition(padding,parent.getHeight() - downpadding - 15);
			}
			break;
		case 1:
			if ((XUtil.getPlatform() == XUtil.MAME_S) || (XUtil.getPlatform() == XUtil.FBA_S))
			{
				button.setPosition(w - button.getWidth(),0);
			}
			else
			{
				// Mirrors id 0 to the right of centre: with width 1000 and unit 100, x = 25 + 500
				// = 525.
				int padding = (int)(leftpadding * 0.25f + parent.getWidth()/2);
				button.setPosition(padding,parent.getHeight() - downpadding - 15);
			}
			break;
		case 6:
			if (XUtil.getPlatform() == XUtil.MAME_S)
			{
				// Example: button width 100 and height 80 in a 1280 by 720 view give x = 1280 -
				// 220 = 1060 and y = 720 - 190 = 530.
				int tag = 0;
				tag = buttons.get(i).getWidth();
				tag = (int) (tag * 2.2);
				tag = w - tag;
				
				int tag2 = buttons.get(i).getHeight() * 2 + 30;
				tag2 = h - tag2;
				
				button.setPosition(tag, tag2);
				
			}
			else if (XUtil.getPlatform() == XUtil.FBA_S)
			{
				int tag = 0;
				tag = buttons.get(i).getWidth();
				tag = (int) (tag * 2.2);
				tag = w - tag;
				
				int tag2 = buttons.get(i).getHeight() + 20;
				tag2 = h - tag2;
				
				button.setPosition(tag, tag2);
			}
			else
			{
				int tag = 0;
				tag = buttons.get(i).getWidth();
				tag = (int) (tag * 1.8);
				tag = w - tag;
				
				// h is overwritten with the y result here; nothing later in this case reads the
				// parent height from it.
				h = buttons.get(i).getHeight() + 50;
				h = parent.getHeight() - h;
				
				button.setPosition(tag, h);
			}
			
			break;
		case 7:
			if (XUtil.getPlatform() == XUtil.MAME_S || XUtil.getPlatform() == XUtil.FBA_S)
			{
				int tag = 0;
				tag = buttons.get(i).getWidth();
				tag = (int) (tag * 1.1);
				tag = w - tag;
				
				int tag2 = buttons.get(i).getHeight() + 20;
				tag2 = h - tag2;
				
				button.setPosition(tag, tag2);
			}
			else
			{
				int tag = 0;
				tag = buttons.get(i).getWidth();
				tag = w - tag;
				
				h = (int) (buttons.get(i).getHeight() * 1.8);
				h = parent.getHeight() - h;
				h -= 50;
				
				button.setPosition(tag, h);
			}
			
			break;
		case 8:
			if (XUtil.getPlatform() == XUtil.MAME_S)
			{
				int tag = 0;
				// Uses the first button's width as the unit rather than this button's own width,
				// unlike ids 6 and 7.
				tag = leftpadding;
				tag = (int)(tag * 2.2);
				tag = w - tag;
				
				int tag2 = parent.getHeight() - downpadding - 20;
				
				button.setPosition(tag, tag2);
				
			}
			else if (XUtil.getPlatform() == XUtil.FBA_S)
			{
				int tag = 0;
				tag = leftpadding;
				tag = (int)(tag * 2.2);
				tag = w - tag;
				
				int tag2 = parent.getHeight() - 2 * downpadding - 30;
				
				button.setPosition(tag, tag2);
			}
			else
			{
				int tag = 0;
				tag = leftpadding;
				tag = (int)(tag * 2.55);
				tag = w - tag;
				
				h = (int) (downpadding * 1.8);
				h = parent.getHeight() - h;
				h -= 50;
				
				button.setPosition(tag, h);
			}
			
			
			break;
		case 9:
			if (XUtil.getPlatform() == XUtil.MAME_S || XUtil.getPlatform() == XUtil.FBA_S)
			{
				int tag = 0;
				tag = leftpadding;
				tag = (int)(tag * 1.1);
				tag = w - tag;
				
				int tag2 = parent.getHeight() - 2 * downpadding - 30;
				
				button.setPosition(tag, tag2);
			}
			else
			{
				int tag = 0;
				tag = leftpadding;
				tag = (int)(tag * 1.8);
				tag = w - tag;
				
				h = (int) (downpadding * 2.55);
				h = parent.getHeight() - h;
				h -= 50;
				
				button.setPosition(tag, h);
			}
			
			
			break;
		case 16:
			if (XUtil.getPlatform() == XUtil.MAME_S || XUtil.getPlatform() == XUtil.FBA_S)
			{
				int tag = 0;
				tag = buttons.get(i).getWidth();
				tag = (int)(tag * 2.2);
				tag = w - tag;
				
				// Stacks a third row, three button heights plus 40 pixels above the bottom.
				int tag2 = parent.getHeight() - 3 * buttons.get(i).getHeight() - 40;
				
				button.setPosition(tag, tag2);
			}
			else
			{
				button.setPosition(0, 0);
			}
			
			
			break;
		case 17:
			if (XUtil.getPlatform() == XUtil.MAME_S || XUtil.getPlatform() == XUtil.FBA_S)
			{
				int tag = 0;
				tag = leftpadding;
				tag = (int)(tag * 1.1);
				tag = w - tag;
				
				int tag2 = parent.getHeight() - 3 * downpadding - 40;
				
				button.setPosition(tag, tag2);
			}
			else
			{
				button.setPosition(w - leftpadding,0);
			}
			
			
			break;
		case 18:
			// On MAME_S, ids 18 to 21 return early and keep whatever position they already had.
			if (XUtil.getPlatform() == XUtil.MAME_S)
			{
				return;
			}
			button.setPosition(leftpadding,0);
			break;
		case 19:
			if (XUtil.getPlatform() == XUtil.MAME_S)
			{
				return;
			}
			button.setPosition(w - leftpadding*2,0);
			break;
		case 20:
			if (XUtil.getPlatform() == XUtil.MAME_S)
			{
				return;
			}
			
			button.setPosition(0,0);
			break;
		case 21:
			if (XUtil.getPlatform() == XUtil.MAME_S)
			{
				return;
			}
			button.setPosition(0,0);
			break;
		// Ids 22 to 25 and 36 to 38 use the same layout on every platform. x steps back from the
		// right edge by 1.1, 2.2, 3.2 or 3.3 button widths, and y rises by whole button heights
		// plus a gap.
		case 22:
			// tag and tag2 are declared in this case and reused by the cases below, which share
			// the switch block's scope; each of those cases assigns them before use.
			int tag = 0;
			tag = buttons.get(i).getWidth();
			tag = (int) (tag * 3.2f);
			tag = w - tag;
			
			int tag2 = buttons.get(i).getHeight() + 20;
			tag2 = h - tag2;
			
			button.setPosition(tag, tag2);
			
			break;
		case 23:
			tag = 0;
			tag = buttons.get(i).getWidth();
			tag = (int) (tag * 3.2f);
			tag = w - tag;
			
			tag2 = buttons.get(i).getHeight() * 2 + 30;
			tag2 = h - tag2;
			
			button.setPosition(tag, tag2);
			
			break;
		case 24:
			tag = 0;
			tag = buttons.get(i).getWidth();
			tag = (int) (tag * 2.2f);
			tag = w - tag;
			
			tag2 = buttons.get(i).getHeight() * 3 + 30;
			tag2 = h - tag2;
			
			button.setPosition(tag, tag2);
			
			break;
		case 25:
			tag = 0;
			tag = buttons.get(i).getWidth();
			tag = (int) (tag * 1.1f);
			tag = w - tag;
			
			tag2 = buttons.get(i).getHeight() * 3 + 30;
			tag2 = h - tag2;
			
			button.setPosition(tag, tag2);
			
			break;
		case 36:
			tag = 0;
			tag = buttons.get(i).getWidth();
			tag = (int) (tag * 3.3f);
			tag = w - tag;
			
			tag2 = buttons.get(i).getHeight() * 4 + 40;
			tag2 = h - tag2;
			
			button.setPosition(tag, tag2);
			break;
		case 37:
			tag = 0;
			tag = buttons.get(i).getWidth();
			tag = (int) (tag * 2.2f);
			tag = w - tag;
			
			tag2 = buttons.get(i).getHeight() * 4 + 40;
			tag2 = h - tag2;
			
			button.setPosition(tag, tag2);
			break;
		case 38:
			tag = 0;
			tag = buttons.get(i).getWidth();
			tag = (int) (tag * 1.1f);
			tag = w - tag;
			
			tag2 = buttons.get(i).getHeight() * 4 + 40;
			tag2 = h - tag2;
			
			button.setPosition(tag, tag2);
			break;
		}
	}
	
	/**
	 * Searches the list in order and returns the first button with this id, or null if no button
	 * with that id was loaded.
	 */
	public CustomDrawable getButton(int id) {

		for (CustomDrawable button : buttons) {
			if (button.id == id) {
				return button;
			}
		}

		return null;
	}
	
	
	/**
	 * Returns the live list, so any change a caller makes affects this object directly.
	 */
	public ArrayList<CustomDrawableDul> getButtons() {
		return buttons;
	}

	/**
	 * For every button, stores position 32767,32767 for orientations 0 and 1, scale 1.0 and alpha
	 * 160. It also applies scale 1.0 and alpha 160 to all buttons in memory, but does not move any
	 * button on screen.
	 */
	public void reset() {
		
		XReadPreferences readPref = new XReadPreferences(parent.getContext());
		
		for (int i = 0; i < buttons_count; i ++) {
			
			int drawId = buttons.get(i).id;
			
			readPref.setVirtualpadPos(drawId,32767, 32767, 0);
			readPref.setVirtualpadPos(drawId,32767, 32767, 1);
			readPref.setVirtualpadScale(drawId,1.0f);
			
			readPref.setVirtualpadAlpha(drawId,160);
			

			setScale(1.0f);
			setAlpha(160);
			
			// Ids 22 to 25 are also hidden and stored as hidden; other ids keep their current
			// visibility.
			if (drawId >= 22 && drawId <= 25) {
				buttons.get(i).setVisibility(false);
				
				readPref.setKeybtnVisible(drawId,false);
			}
			
		}
		
		// Runs once after the loop, so key combinations are cleared even when the list is empty.
		GamepadConfig.cleanKeyCombin();
	
	}

	public void setAlpha(int alpha) {
		for (CustomDrawable button : buttons) {
			button.setAlpha(alpha);
		}
	}

	/**
	 * Moves only the first button with this id; an unknown id changes nothing.
	 */
	public void setCenter(int id, int x, int y) {

		for (CustomDrawable button : buttons) {
			if (button.id == id) {
				button.setCenter(x, y);
				return;
			}
		}

	}

	public void setScale(float scale) {
		for (CustomDrawable button : buttons) {
			button.setScale(scale);
		}
	}

	public void setVisibility(boolean visible) {
		for (CustomDrawable button : buttons) {
			button.setVisibility(visible);
		}
	}

	/**
	 * Applies stored or default layout to each button. Scale and alpha are read from preferences
	 * only when a stored position exists, so buttons given a default position keep their current
	 * scale and alpha.
	 */
	public void updatePos() {
		
		XReadPreferences readPref = new XReadPreferences(parent.getContext());
		
		for (int i = 0; i < buttons_count; i++) {
			
			//根据数据是否存在调整可见性，null则为默认
			buttons.get(i).visible = readPref.getKeybtnVisible(buttons.get(i).id, BTINS_ISVISIABLE[i]);
			
			// Positions are keyed by button id and the current orientation.
			XReadPreferences.Pos pos = readPref.getVirtualpadPos(buttons.get(i).id ,XUtil.getorient());
						
			if (!pos.isnopod())
			{
				//位置
				buttons.get(i).setPosition(pos.x, pos.y);
				
				//缩放
				buttons.get(i).setScale(readPref.getVirtualpadScale(buttons.get(i).id));
				
				//透明度
				buttons.get(i).setAlpha(readPref.getVirtualpadAlpha(buttons.get(i).id));
			}else{
				
				PlatformforPos(i);	
			}
			
		}
		

	}

}
