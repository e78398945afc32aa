/*
 * Wraps a BitmapDrawable with a bounds Rect that holds the sprite's on-screen position and size,
 * plus a center point recomputed after every move. Both constructors start the bounds at the
 * origin with the bitmap's pixel size. setPosition moves by top-left corner and setCenter by
 * middle; setScale resizes from the bitmap's own pixel size and re-centres on the previous centre.
 */
package com.zenverex.virtualpad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/**
 * 简单的按钮精灵
 * @see SwapableButtonSprite 可替换图片的按钮精灵
 *
 */
public class ButtonSprite {

	/**
	 * 图片资源
	 */
	BitmapDrawable drawable;
	/**
	 * 图片边界
	 */
	Rect bounds;
	/**
	 * 中心坐标
	 */
	Point center;
	/**
	 * 上下文
	 */
	Context context;
	/**
	 * 透明度
	 */
	int alpha;
	/**
	 * 缩放
	 */
	float scale;
	/**
	 * 是否显示
	 */
	public boolean visible;
	
	/**
	 * 物理按钮ID
	 */
	public int id;

	private boolean selected; // whether it is selected by the user

	/**
	 * 按钮手势
	 */
	public int pointer;

	/**
	 * Decodes the bitmap from a drawable resource id; the other constructor takes an
	 * already-loaded bitmap.
	 */
	public ButtonSprite(Context context, int drawable, int id) {
		alpha = 100;
		center = new Point();
		pointer = -1;
		scale = 1;
		visible = true;
		this.context = context;
		this.id = id;
		
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable);
		
		this.drawable = new BitmapDrawable(bitmap);
		// Bounds start at (0,0) with the bitmap's pixel size, so scale 1 matches the bitmap.
		this.drawable.setBounds(0, 0, this.drawable.getBitmap().getWidth(), this.drawable.getBitmap().getHeight());
		
		bounds = this.drawable.getBounds();
		center.set(bounds.centerX(), bounds.centerY());
	}
	
	public ButtonSprite(Context context, Bitmap data, int id) {
		alpha = 100;
		center = new Point();
		pointer = -1;
		scale = 1;
		visible = true;
		this.context = context;
		this.id = id;
		
		this.drawable = new BitmapDrawable(data);
		this.drawable.setBounds(0, 0, this.drawable.getBitmap().getWidth(), this.drawable.getBitmap().getHeight());
		
		bounds = this.drawable.getBounds();
		center.set(bounds.centerX(), bounds.centerY());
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
	 * Keeps the field and the drawable's alpha in step.
	 */
	public void setAlpha(int alpha) {
		this.alpha = alpha;
		drawable.setAlpha(alpha);
	}

	/**
	 * Uses integer halves, so odd sizes lose a pixel: a width of 51 becomes 25 + 25 = 50.
	 */
	public void setCenter(int x, int y) {
		bounds.set(
				x - (bounds.width() / 2),
				y - (bounds.height() / 2),
				x + (bounds.width() / 2),
				y + (bounds.height() / 2));
		center.set(bounds.centerX(), bounds.centerY());
	}

	/**
	 * Keeps the current width and height and moves only the top-left corner.
	 */
	public void setPosition(int x, int y) {
		bounds.set(
				x,
				y,
				x + (bounds.width()),
				y + (bounds.height()));
		center.set(bounds.centerX(), bounds.centerY());
	}

	/**
	 * Size is bitmap size times scale, not cumulative: a 100 px bitmap at 1.5 is 150 px whatever
	 * the previous scale; re-centring through setCenter can then drop a pixel on odd sizes.
	 */
	public void setScale(float scale) {
		Point c = new Point(center);
		this.scale = scale;
		bounds.set(
				bounds.left, bounds.top,
				bounds.left + (int) (drawable.getBitmap().getWidth() * this.scale),
				bounds.top + (int) (drawable.getBitmap().getHeight() * this.scale)
				);
		setCenter(c.x, c.y);
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setVisibility(boolean flag) {
		visible = flag;
		// The second argument false asks the drawable not to restart any animation.
		drawable.setVisible(flag, false);
	}

}
