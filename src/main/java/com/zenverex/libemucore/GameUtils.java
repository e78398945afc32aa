/*
 * Builds the on-disk paths for a game's battery save, its numbered state slots and their
 * screenshots, and reads existing ones back as GameStateInfo records. Every path starts from
 * getRomWithoutExtSavingPathPrefix. That method first redirects a later disk of a multi-disk set
 * to its first disk when that file exists, then picks a core folder beside the ROM. As a result,
 * disks of one game share disk A's save files.
 */
package com.zenverex.libemucore;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GameUtils {
	
	/**
	 * Turns a disk B to F path into the matching disk A path when that file exists, e.g.
	 * "/roms/game_C.iso" becomes "/roms/game_A.iso"; otherwise the input comes back unchanged.
	 */
	public static String getMultiDiskBootFile(String romFile) {
        File file = new File(romFile);
        String fileDir = file.getParent();

        if (file.getName().contains("_A.")) {
            return romFile;
        } else {
            for (String cStr : new String[] {"_B.", "_C.", "_D.", "_E.", "_F."}) {
                if (romFile.contains(cStr)) {
                    String fdisk = romFile.replace(cStr, "_A.");
                    if (Paths.exists(fdisk)) {
                        return fdisk;
                    }
                }
            }
        }
        return romFile;
    }
	
	/**
	 * The core folder is chosen in this order: the text of the ROM's ".core" side file, then any
	 * non-null coreName, then the platform default if the name is still empty. An empty coreName
	 * therefore falls through to the platform default. E.g. "/roms/game_B.cue" with core "snes9x"
	 * and game_A.cue present gives "/roms/snes9x/game_A". A file name without a dot makes
	 * lastIndexOf return -1 and substring throw.
	 */
	public static String getRomWithoutExtSavingPathPrefix(String ROMPath, String platform, String coreName) {
		String defaultCore = null;
		{
			defaultCore = Paths.readAllTextFromFile(ROMPath + ".core");
		}
		
		if (coreName != null) {
			defaultCore = coreName;
		}
		
		if(TextUtils.isEmpty(defaultCore) && !TextUtils.isEmpty(platform)) {
			defaultCore = Launcher.getDefaultCoreName(platform);
		}
		
		File romFile = new File(getMultiDiskBootFile(ROMPath));
		String romname = romFile.getName();
		String rompath = romFile.getParent();
		
		String romfileWithoutExt = romname.substring(0, romname.lastIndexOf('.'));
		if (!TextUtils.isEmpty(defaultCore)) {
			String saveDir = rompath + "/" + defaultCore;
			
			return saveDir + "/" + romfileWithoutExt;
		} else {
			return rompath + "/" + romfileWithoutExt;
		}
	}
	
	public static String getSaveFileForGame(String xroot, String platform, String coreName) {
		String prefix = getRomWithoutExtSavingPathPrefix(xroot, platform,coreName);
		String saveFile = prefix + ".srm";
		return saveFile;
	}
	
	public static GameStateInfo getSaveForGame(String ROMPath, String platform, String coreName) {
		String path = getRomWithoutExtSavingPathPrefix(ROMPath, platform,coreName) + ".srm";
		
		File file = new File(path);
		
		if (!file.exists()) {
			return null;
		}

		// No slot is set here, so getSlot() reads 0 for a battery save.
		GameStateInfo state = new GameStateInfo();
		state.setPath(path);
		state.setModifyTime(file.lastModified());
		state.setSize(file.length());
		
		return state;
	}
	
	/**
	 * The slot is only range-checked here; the returned path ends in ".state" without it, so
	 * callers append the slot number themselves.
	 */
	public static String getStateFileForGame(String xroot, int slot, String platform, String coreName) {
		if (slot < 0 || slot > 9) {
			return null;
		}
		String prefix = getRomWithoutExtSavingPathPrefix(xroot, platform,coreName);
		String saveFile = prefix + ".state";
		return saveFile;
	}
	
	public static String getStateScreenshotForGame(String xroot, int slot, String platform, String coreName) {
		if (slot < 0 || slot > 9) {
			return null;
		}
		String stateFile = getStateFileForGame(xroot,slot,platform,coreName);
		
		// E.g. slot 3 yields "/roms/snes9x/game.state3.png", the same name getStatesForGame looks
		// for beside the state file ".state3".
		return stateFile + slot + ".png";
	}
	
	/**
	 * Passes a null platform and core, so the core folder comes only from the ROM's ".core" side
	 * file.
	 */
	@Deprecated
	public static List<GameStateInfo> getStatesForGame(String xroot) {
		return getStatesForGame(xroot,null,null);
	}
	
	/**
	 * Deletes ".state<slot>" and its ".png" screenshot when each is present, and returns true in
	 * every case.
	 */
	public static boolean removeStateForGame(String xroot,String platform, String coreName,int slot) {
		String prefix = getRomWithoutExtSavingPathPrefix(xroot, platform, coreName) + ".state";
		String path = prefix + slot;
		
		File file = new File(path);
		
		if (file.exists()) {
			file.delete();
		}
		
		file = new File(path + ".png");
		
		if (file.exists()) {
			file.delete();
		}

		return true;
	}
	
	public static List<GameStateInfo> getStatesForGame(String ROMPath,String platform, String coreName) {
		List<GameStateInfo> results = new ArrayList<GameStateInfo>();
		String prefix = getRomWithoutExtSavingPathPrefix(ROMPath, platform, coreName) + ".state";
		
		List<Integer> slots = new ArrayList<Integer>();
		
		// Probes 25 slot numbers, 0 to 19 then 101 to 105. Missing files are skipped, so results
		// keep that order and may be empty.
		for (int id = 0;id <= 19;id++) {
			slots.add(id);
		}
		
		for (int id = 101;id <= 105;id++) {
			slots.add(id);
		}
		
		for (int slot : slots) {
			String path = prefix + slot;
			
			File file = new File(path);
			if (!file.exists()) {
				continue;
			}
			
			GameStateInfo state = new GameStateInfo();
			state.setSlot(slot);
			state.setPath(path);
			state.setModifyTime(file.lastModified());
			state.setSize(file.length());
			
			String screenshotPath = path + ".png";
			File screenshotFile = new File(screenshotPath);
			if (screenshotFile.exists()) {
				state.setScreenshot(screenshotPath);
			}
			
			results.add(state);
		}
		
		return results;
	}

}
