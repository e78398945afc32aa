/*
 * Builds one sprite for each of twelve buttons through a ButtonResourceLoader, hides any whose
 * bitmap came back as the 1x1 placeholder, and scales each so its height roughly matches a shared
 * screen dimension. updatePosition then lays the sprites out against the parent view's size: the
 * face buttons stack upward from the right baseline, select/start go either to the bottom centre
 * or above the lower cursor, and the shoulder buttons stack either in the top corners or above the
 * other buttons. The layout flags are plain public fields read on every updatePosition call, so
 * changing them takes effect only on the next call.
 */
package com.zenverex.virtualpad;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;

/**
 * 按钮精灵列表，包含了所有按钮(不包括方向键和摇杆)
 * 
 *
 */
public class ButtonList {

    /**
     * When true and maintainHeight is passed, start is stacked above select at the bottom centre
     * instead of side by side.
     */
    private boolean verticalSS = false;

	/**
	 * Filled in buttonIds order; updatePosition fetches sprites by index, so this order must not
	 * change.
	 */
	private final ArrayList<SwapableButtonSprite> buttons;
	private final Platform platform;
	private final View parent;
	private final float screenScale;

	/**
	 * Moves L1 and R1 into the right-hand face cluster, beside B and Y, instead of laying them out
	 * as shoulder buttons.
	 */
	public boolean lrAsCAndY = false;
	/**
	 * True stacks the shoulder buttons upward above the other buttons; false places them in rows
	 * from the top corners downward.
	 */
	public boolean shoulderAtBottom = true;
	/**
	 * With shoulders at the bottom, starts both the left and right stacks from whichever cursor is
	 * higher on screen, so the two sides line up.
	 */
	public boolean keepShoulderBaselineSame = true;
	
	/**
	 * Both stay -1 until the constructor sets them to the list size.
	 */
	int buttons_count = -1;
	int visible_count = -1;
	
	// button ids in the same order as the sprites in the list
	private int[] buttonIds = {
		Buttons.BTN_A, 
		Buttons.BTN_B,
		Buttons.BTN_X,
		Buttons.BTN_Y,
		
		Buttons.BTN_L1, 
		Buttons.BTN_R1, 
		Buttons.BTN_L2, 
		Buttons.BTN_R2,
		Buttons.BTN_L3, 
		Buttons.BTN_R3, 
		
		Buttons.BTN_START,
		Buttons.BTN_SELECT,
		};
	
	/**
	 * 构造函数
	 * 
	 * @param parent 父视图
	 * @param loader 资源加载器
	 */
	public ButtonList(View parent, ButtonResourceLoader loader) {
		
		// The dimension in pixels is divided by the screen scale here and multiplied back at
		// START_SELECT_SCALE, so the target is that dimension in pixels less integer truncation:
		// 320 px at scale 2 gives 160, then 320.0.
		int SELECT_START_BASELINE1 = (int)(parent.getContext().getResources().getDimension(R.dimen.dp_160) / loader.getScreenScale());
		
		this.parent = parent;
		buttons = new ArrayList<SwapableButtonSprite>();
		platform = loader.getPlatform();
		screenScale = loader.getScreenScale();
		float START_SELECT_SCALE = (float)SELECT_START_BASELINE1 * loader.getScreenScale();

		for(int i = 0; i < buttonIds.length; ++i) {
			String picName = getButtonSpritePictureName(buttonIds[i]);
			Bitmap map = loader.getBitmapByName(this.parent.getContext(), picName);
			SwapableButtonSprite sprite = new SwapableButtonSprite(this.parent.getContext(), map, buttonIds[i]);
			sprite.id = buttonIds[i];
			// The loader returns a 1x1 bitmap when no drawable exists, so a missing image marks
			// the button hidden.
			sprite.visible = map.getHeight()>1 && map.getWidth()>1;
			// Dividing the target by the current height normalises every sprite to about the same
			// height: a target of 320 on a sprite 100 px tall gives a scale of 3.2.
			sprite.setScale(START_SELECT_SCALE/sprite.getHeight());
			buttons.add(sprite);
		}
		
		buttons_count = buttons.size();
		visible_count = buttons_count;
	}

	/**
	 * 获取一个按钮
	 * 
	 * @param id 物理按钮ID
	 * @return 对应的按钮精灵，找不到时返回null
	 */
	public ButtonSprite getButton(int id) {
		// Linear scan that returns the first sprite with a matching id.
		for (ButtonSprite sprite : buttons) {
			if (sprite.id == id)
				return sprite;
		}
		return null;
	}

	/**
	 * 获取按钮的图片名称
	 * 
	 * @param id 物理按钮ID
	 * @return 图片名称
	 */
	public String getButtonSpritePictureName(int id) {
		// Ids outside the twelve cases leave the name empty.
		String name = "";
		
		switch(id) {
			case Buttons.BTN_A:				
				name = "a"; break;
			case Buttons.BTN_B:
				name = "b"; break;
			case Buttons.BTN_X:
				name = "x"; break;
			case Buttons.BTN_Y:
				name = "y"; break;
			case Buttons.BTN_L1:
				name = "l1"; break;
			case Buttons.BTN_L2:
				name = "l2"; break;
			case Buttons.BTN_L3:
				name = "l3"; break;
			case Buttons.BTN_SELECT:
				name = "select"; break;
			case Buttons.BTN_START:
				name = "start"; break;
			case Buttons.BTN_R1:
				name = "r1"; break;
			case Buttons.BTN_R2:
				name = "r2"; break;
			case Buttons.BTN_R3:
				name = "r3"; break;
		}
		return name;
	}

	/**
	 * Returns the live list, not a copy, so changes made by callers alter what updatePosition
	 * indexes.
	 */
	public ArrayList<SwapableButtonSprite> getButtons() {
		return buttons;
	}

	public void setAlpha(int alpha) {
		for (ButtonSprite sprite : buttons)
			sprite.setAlpha(alpha);
	}

	/**
	 * Moves only the first sprite with this id; an unknown id does nothing.
	 */
	public void setCenter(int id, int x, int y) {
		for (ButtonSprite sprite : buttons) {
			if (sprite.id == id) {
				sprite.setCenter(x, y);
				break;
			}
		}
	}
	
	/**
	 * Applies one factor to every bitmap, replacing the per-sprite heights set in the constructor.
	 */
	public void setScale(float scale) {
		for(ButtonSprite s : buttons) {
			s.setScale(scale);
		}
	}

               public void setVerticalSS(boolean b) {
                   verticalSS = b;
               }

               /**
                * Sets every sprite, so passing true also shows sprites hidden for having a
                * placeholder bitmap.
                */
               public void setVisibility(boolean v) {
                   for (SwapableButtonSprite s : buttons) {
                       s.setVisibility(v);
                   }
               }

              /**
		 * 更新按钮的位置
		 * 
		 * @param baseline1 右侧按钮(ABXY)的基线
		 * @param baseline2 左侧按钮的基线
		 * @param maintainHeight 是否将select/start放在屏幕底部中间
		 * @return 两排按钮(含间距)的总高度
		 */
              public int updatePosition(int baseline1, int baseline2, boolean maintainHeight) {
                   // Margins scale with the screen: at screenScale 2 the corner margin is 50 px
                   // and the gap 30 px.
                   final int DISTANTFROMVERYCORNER = (int)(25 * screenScale);
                   final int DISTANCE = (int)(15 * screenScale);
                   
                   // Screen y grows downward, so subtracting moves the first row's baseline up by
                   // one gap.
                   int SELECT_START_BASELINE1 = baseline1 - DISTANCE; // 第一排按钮的基线
                   final int viewWidth = parent.getWidth();
                   final int viewHeight = parent.getHeight();
                   
                   /**
                    * 获取按钮精灵
                    */
                   ButtonSprite a = buttons.get(0);
                   // Indices mirror buttonIds: 0 to 3 are A, B, X, Y; 4 to 9 are L1, R1, L2, R2,
                   // L3, R3; 10 is start and 11 is select.
                   ButtonSprite b = buttons.get(1);
                   ButtonSprite x = buttons.get(2);
                   ButtonSprite y = buttons.get(3);
                   ButtonSprite l1 = buttons.get(4);
                   ButtonSprite r1 = buttons.get(5);
                   ButtonSprite l2 = buttons.get(6);
                   ButtonSprite r2 = buttons.get(7);
                   ButtonSprite l3 = buttons.get(8);
                   ButtonSprite r3 = buttons.get(9);
                   ButtonSprite start = buttons.get(10);
                   ButtonSprite select = buttons.get(11);
                   
                   /***
                    * 设置位置
                    */
                   
                   if(!shoulderAtBottom) { // 肩键在顶部
                       // Top layout fills rows downward from the corner margin, L3/R3 then L2/R2
                       // then L1/R1, placing a pair only when both are visible and advancing by
                       // the left sprite's height plus a gap.
                       int y1 = DISTANTFROMVERYCORNER;
                       if(l3.visible && r3.visible) {
                       	l3.setPosition(DISTANTFROMVERYCORNER, y1);
                           r3.setPosition(viewWidth-DISTANTFROMVERYCORNER-r3.getWidth(), y1);
                           y1 += DISTANCE+l3.getHeight();
                       }
                       
                       if(l2.visible && r2.visible) {
                       	l2.setPosition(DISTANTFROMVERYCORNER, y1);
                           r2.setPosition(viewWidth-DISTANTFROMVERYCORNER-r2.getWidth(), y1);
                           y1 += DISTANCE+l2.getHeight();
                       }
                       
                       if(!lrAsCAndY && l1.visible && r1.visible) {
                       	l1.setPosition(DISTANTFROMVERYCORNER, y1);
                           r1.setPosition(viewWidth-DISTANTFROMVERYCORNER-r1.getWidth(), y1);
                       }
                   }
                   
                   // Bottom-centre placement ignores both baselines, so the cursors below are not
                   // pushed up by select/start.
                   if(maintainHeight){
                   	if(verticalSS) {
                       	start.setPosition((viewWidth-start.getWidth())/2, viewHeight - start.getHeight()-DISTANTFROMVERYCORNER-select.getHeight()-DISTANCE);
                           select.setPosition((viewWidth-select.getWidth())/2, viewHeight - select.getHeight()-DISTANTFROMVERYCORNER);
                       } else {
                       	// Side by side: with a width of 1000 and gap 15, select's right edge sits
                       	// at 485 and start's left edge at 515.
                       	int tmp = viewWidth/2;
                       	select.setPosition(tmp-select.getWidth()-DISTANCE, viewHeight - select.getHeight()-DISTANTFROMVERYCORNER);
                           start.setPosition(tmp+DISTANCE, viewHeight - start.getHeight()-DISTANTFROMVERYCORNER);
                       }
                   }
                   
                   // y1 is the right column's cursor and y2 the left's; each sprite is placed with
                   // its bottom edge on its cursor, then the cursor moves up.
                   int y1 = SELECT_START_BASELINE1;
                   int y2 = baseline2;
                   
                   int rightMaxHeight = 0;
                   // Right-edge cursor that moves left as each sprite in a row is placed.
                   int rightOff = viewWidth - DISTANTFROMVERYCORNER;
                   
                   // 设置ABXY的位置
                   if(lrAsCAndY) {
                   	// L1 takes the rightmost slot of the bottom row, pushing B and A one slot
                   	// left.
                   	l1.setPosition(rightOff-l1.getWidth(), y1-l1.getHeight());
                       rightOff -= l1.getWidth() + DISTANCE;
                   }
                   b.setPosition(rightOff-b.getWidth(), y1-b.getHeight());
                   // A is placed left of B from rightOff without updating it, so nothing further
                   // goes on this row.
                   a.setPosition(rightOff - b.getWidth() - DISTANCE -a.getWidth(), y1-a.getHeight());
                   // The row step uses only A's height, before rightOff resets for the upper row.
                   y1 -= (a.getHeight() + DISTANCE);
                   rightOff = viewWidth-DISTANTFROMVERYCORNER;
                   
                   // Upper row places R1 (when moved into the cluster), Y and X from right to
                   // left, skipping hidden ones; rightMaxHeight keeps the tallest so the cursor
                   // clears the whole row.
                   if(lrAsCAndY && r1.visible) {
                   	r1.setPosition(rightOff-r1.getWidth(), y1-r1.getHeight());
                       rightOff -= r1.getWidth() + DISTANCE;
                       rightMaxHeight = r1.getHeight();
                   }
                   
                   if(y.visible) {
                   	y.setPosition(rightOff-y.getWidth(), y1-y.getHeight());
                       rightOff -= y.getWidth() + DISTANCE;
                       rightMaxHeight = Math.max(rightMaxHeight, y.getHeight());
                   }
                   
                   if(x.visible) {
                   	x.setPosition(rightOff-x.getWidth(), y1-x.getHeight());
                       rightMaxHeight = Math.max(rightMaxHeight, x.getHeight()); 
                   }
                   
                   // If no upper-row sprite is visible, the cursor rises only by the corner margin
                   // below.
                   if(rightMaxHeight > 0) {
                   	y1 -= rightMaxHeight + DISTANCE;
                   }
                   y1 -= DISTANTFROMVERYCORNER;
                   y2 -= DISTANTFROMVERYCORNER;
                   
                   // 计算位置
                   if(!maintainHeight) {
                       // Select and start sit at the left and right edges with their bottoms on
                       // the higher cursor: with y1 600, y2 700, height 40 and margin 25, both
                       // bottoms land at 600 and both cursors become 535.
                       int min = Math.min(y1, y2);
                       select.setPosition(DISTANTFROMVERYCORNER, min-select.getHeight());
                       start.setPosition(viewWidth-DISTANTFROMVERYCORNER-start.getWidth(), min-start.getHeight());
                       y1 = min - (select.getHeight()+DISTANTFROMVERYCORNER);
                       y2 = min - (start.getHeight()+DISTANTFROMVERYCORNER);
                   }
                   
                   if(shoulderAtBottom) {
                   	
                   	if(keepShoulderBaselineSame) {
                           // Takes the smaller y, which is higher on screen.
                           int max = Math.min(y1, y2);
                           y1 = max;
                           y2 = max;
                       }
                   	
                   	// 左侧肩键
                   	if(!lrAsCAndY && l1.visible) {
                   		// Left stack goes upward: L1 unless it sits in the face cluster, then L2,
                   		// then L3, each skipped when hidden.
                   		l1.setPosition(DISTANTFROMVERYCORNER, y2-l1.getHeight());
                   		y2 -= l1.getHeight()+DISTANCE;
                   	}
                   	
                   	if(l2.visible) {
                   		l2.setPosition(DISTANTFROMVERYCORNER, y2-l2.getHeight());
                   		y2 -= l2.getHeight()+DISTANCE;
                   	}
                   	
                   	if(l3.visible) {
                   		l3.setPosition(DISTANTFROMVERYCORNER, y2-l3.getHeight());
                   		y2 -= l3.getHeight()+DISTANCE;
                   	}
                   	
                   	// 右侧肩键
                   	if(!lrAsCAndY && r1.visible) {
                   		// Right stack mirrors the left against the right edge, using y1.
                   		r1.setPosition(viewWidth-DISTANTFROMVERYCORNER-r1.getWidth(), y1-r1.getHeight());
                   		y1 -= r1.getHeight()+DISTANCE;
                   	}
                   	
                   	if(r2.visible) {
                   		r2.setPosition(viewWidth-DISTANTFROMVERYCORNER-r2.getWidth(), y1-r2.getHeight());
                   		y1 -= r2.getHeight()+DISTANCE;
                   	}
                   	
                   	if(r3.visible) {
                   		r3.setPosition(viewWidth-DISTANTFROMVERYCORNER-r3.getWidth(), y1-r3.getHeight());
                   		y1 -= r3.getHeight()+DISTANCE;
                   	}
                   }
                   
                   // Returns a fixed two-row height from Y and A regardless of visibility or
                   // taller upper-row sprites: heights 100 and 100 with a gap of 15 give 215.
                   return y.getHeight() + DISTANCE +a.getHeight();
               }
		
	}
