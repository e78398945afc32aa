/*
 * Serializable record of one button's saved layout: position, visibility, scale and alpha, with no
 * behaviour of its own.
 */
package com.zenverex.virtualpad;

import java.io.Serializable;

public class ButtonData implements Serializable {

	private static final long serialVersionUID = 8907869347162981027L;
	
	/**
	 * x坐标位置
	 */
	int x;
	/**
	 * Y坐标位置
	 */
	int y;
	/**
	 * 显示还是隐藏
	 */
	boolean visible;
	/**
	 * 缩放
	 */
	float scale;
	/**
	 * 透明度
	 */
	int alpha;

}
