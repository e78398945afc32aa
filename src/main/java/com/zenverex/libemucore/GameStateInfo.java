/*
 * Holds what was found on disk for one battery save or state slot: its path, byte size,
 * last-modified time, slot number and an optional screenshot path, filled in through setters and
 * read back through getters.
 */
package com.zenverex.libemucore;

public class GameStateInfo {
	private String path;
	private long size;
	private long modifyTime;
	private int slot;
	private String screenshot;
	
	public long getModifyTime() {
		return modifyTime;
	}
	public String getPath() {
		return path;
	}
	public String getScreenshot() {
		return screenshot;
	}
	public long getSize() {
		return size;
	}
	public int getSlot() {
		return slot;
	}
	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setScreenshot(String screenshot) {
		this.screenshot = screenshot;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public void setSlot(int slot) {
		this.slot = slot;
	}
	
}
