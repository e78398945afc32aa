/*
 * Plain record of one save-state slot, its files and modification time.
 */
package com.lorlaro.retrorunner.data;

public class SaveState {
    
    public int slot;
    public String savePath;
    public String screenshotPath;
    public long lastModifyTime;
}
