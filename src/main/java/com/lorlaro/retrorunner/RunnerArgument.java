/*
 * Holds the launch settings for one emulation run: file paths, core and platform identity,
 * start-up save files, mode flags and a map of core option variables. createWithIntent reads them
 * from Intent extras in a fixed order and then seeds platform defaults into the variables map.
 * setPlatform and setRomPath derive extra state as they store their input, so the setters are not
 * all plain assignments. The variables map is handed out by reference, so callers can change it
 * directly.
 */
package com.lorlaro.retrorunner;

import android.content.Intent;
import android.text.TextUtils;

import com.lorlaro.retrorunner.core.NDSOrientationUtil;
import com.zenverex.libemucore.GameUtils;
import com.zenverex.libemucore.Paths;

import java.io.File;
import java.util.HashMap;

public class RunnerArgument {
    private int counterCallbackInterval = 0;
    private String coreName;
    private String corePath;
    private String dataPath;
    private String language;
    private String platform;
    private String romPath;
    private String savePath;
    private String startWithSRAM;
    private String startWithState;
    /**
     * Neither flag has a setter; setPlatform derives both each time it runs.
     */
    private boolean mapAxisToDpad = false;
    private boolean supportMouse = false;
    private int initOrientation = 0;
    public boolean buttonHapticFeedback = false;
    public boolean audioEnabled = true;
    /**
     * Becomes true only in buildDefaultPlatformVariables, for the melondsds core.
     */
    public boolean ndsUseFullScreenPointer = false;

    private boolean isTvMode = false;
    private boolean isCarMode = false;
    private boolean stageSelect = false;

    private boolean fastCast = false;
    private String externalMenuActivityClass = null;

    /**
     * Core option key to value; a later put for the same key wins, so setVariable calls made after
     * the defaults are built override them.
     */
    private final HashMap<String, String> variables = new HashMap<>();


    public static RunnerArgument createWithIntent(Intent intent) {
        RunnerArgument arg = new RunnerArgument();
        // The ROM path is set first because the save-path fallback below reads getRomPath().
        arg.setRomPath(intent.getStringExtra("ROM"));
        arg.setCorePath(intent.getStringExtra("LIBRETRO"));
        arg.setCoreName(intent.getStringExtra("CORENAME"));
        // The PLATFORM extra must be present, because setPlatform calls equalsIgnoreCase on it and
        // a null would throw NullPointerException.
        arg.setPlatform(intent.getStringExtra("PLATFORM"));
        arg.setDataPath(intent.getStringExtra("DATADIR"));
        arg.setLanguage(intent.getStringExtra("LANGUAGE"));

        String sp = intent.getStringExtra("SAVEPATH");
        // Without a SAVEPATH extra, saves go beside the ROM: "/sdcard/roms/game.cue" gives
        // "/sdcard/roms". A bare file name with no directory gives null, and a null ROM path
        // throws in the File constructor.
        if (TextUtils.isEmpty(sp)) {
            sp = new File(arg.getRomPath()).getParent();
        }
        arg.setSavePath(sp);

        arg.setStartWithSRAM(intent.getStringExtra("SRAM"));
        arg.setStartWithState(intent.getStringExtra("STATE"));
        arg.setTvMode(intent.getBooleanExtra("TVMODE", false));
        arg.setCarMode(intent.getBooleanExtra("CARMODE", false));
        arg.setStageSelect(intent.getBooleanExtra("STAGESELECT", false));
        arg.setFastCast(intent.getBooleanExtra("FASTCAST", false));
        arg.setExternalMenuActivityClass(intent.getStringExtra("EXTERNALMENUCLS"));
        arg.setInitOrientation(intent.getIntExtra("Orientation", 0));
        arg.setCounterCallbackInterval(intent.getIntExtra("COUNTERCBINTERVAL", 0));
        // This call must come last, because the nds branch reads the coreName and initOrientation
        // set above.
        arg.buildDefaultPlatformVariables();

        return arg;
    }

    /**
     * Platform matching ignores case, and unknown platforms add nothing. Calling this again puts
     * the same defaults back, overwriting anything set for those keys in between.
     */
    public void buildDefaultPlatformVariables() {
        if ("ps".equalsIgnoreCase(platform)) {
            setVariable("pcsx_rearmed_show_bios_bootlogo", "enabled");
            setVariable("pcsx_rearmed_neon_enhancement_enable", "enabled");
            setVariable("pcsx_rearmed_neon_enhancement_no_main", "enabled");
            setVariable("pcsx_rearmed_neon_interlace_enable_v2", "auto");
        } else if ("psp".equalsIgnoreCase(platform)) {
            setVariable("ppsspp_internal_resolution", "960x544");
            setVariable("ppsspp_auto_frameskip", "enabled");
        } else if ("nds".equalsIgnoreCase(platform)) {
            // coreName must be non-null here, because toLowerCase is called on it; the lower-cased
            // name selects the layout metadata.
            final NDSOrientationUtil.ScreenLayoutMeta screenLayoutMeta = NDSOrientationUtil.getScreenLayoutMeta(getCoreName().toLowerCase());

            // Only initOrientation 0 or 8 picks the LeftRight layout value; every other value,
            // including the default 0 from a missing extra... picks TopBottom except 0 itself, so
            // a launch without an Orientation extra gets LeftRight.
            if (initOrientation == 0 || initOrientation == 8)
                setVariable(screenLayoutMeta.varKey, screenLayoutMeta.getLayoutValue(NDSOrientationUtil.LayoutType.LeftRight));
            else
                setVariable(screenLayoutMeta.varKey, screenLayoutMeta.getLayoutValue(NDSOrientationUtil.LayoutType.TopBottom));

            // For melondsds, touch input is switched to pointer mode and the public flag is raised
            // along with it.
            if (screenLayoutMeta.core.equals("melondsds")) {
                setVariable("melonds_touch_mode", "pointer");
                ndsUseFullScreenPointer = true;
            }
        } else if ("dc".equalsIgnoreCase(platform)) {
            setVariable("reicast_hle_bios", "enabled");
        }
    }

    public void clearVariables() {
        this.variables.clear();
    }

    public String getCoreName() {
        return coreName;
    }

    public String getCorePath() {
        return corePath;
    }

    /**
     * Strips the directory and then every "lib" and ".so" in the file name, not only a leading
     * prefix and trailing suffix: "/data/cores/libfceumm.so" becomes "fceumm". A path with no "/"
     * is used whole.
     */
    public String getCoreRawName() {
        String core = corePath;

        if (core != null) {
            int start = core.lastIndexOf("/");

            if (start != -1) core = core.substring(start + 1);

            return core.replace("lib", "").replace(".so", "");
        }

        return null;
    }

    public int getCounterCallbackInterval() {
        return counterCallbackInterval;
    }

    public String getDataPath() {
        return dataPath;
    }

    public String getExternalMenuActivityClass() {
        return externalMenuActivityClass;
    }

    public boolean getFastCast() {
        return fastCast;
    }

    public int getInitOrientation() {
        return initOrientation;
    }

    /**
     * platform must be non-null. The result is true for "arcade" or "fba" in any case, or for any
     * platform whose lower-cased name contains "mame".
     */
    public boolean getIsARCADE() {
        return platform.equalsIgnoreCase("arcade") ||
                platform.equalsIgnoreCase("fba") ||
                platform.toLowerCase().contains("mame") ||
                platform.toLowerCase().contains("mameplus");
    }

    public String getLanguage() {
        // A null or empty language falls back to "zh".
        if (TextUtils.isEmpty(language)) return "zh";
        return language;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRomPath() {
        return romPath;
    }

    public String getSavePath() {
        return savePath;
    }

    public boolean getStageSelect() {
        return stageSelect;
    }

    public String getStartWithSRAM() {
        return startWithSRAM;
    }

    public String getStartWithState() {
        return startWithState;
    }

    public boolean getSupportMouse() {
        return supportMouse;
    }

    public String getSystemPath() {
        return Paths.combine(dataPath, "system");
    }

    /**
     * Returns the live map, not a copy, so edits through it are what haveVariables and later
     * readers see.
     */
    public HashMap<String, String> getVariables() {
        return variables;
    }

    public boolean haveVariables() {
        return !variables.isEmpty();
    }

    public boolean isCarMode() {
        return isCarMode;
    }

    public boolean isMapAxisToDpad() {
        return mapAxisToDpad;
    }

    public boolean isTvMode() {
        return isTvMode;
    }

    public void setCarMode(boolean carMode) {
        isCarMode = carMode;
    }

    public void setCoreName(String coreName) {
        this.coreName = coreName;
    }

    public void setCorePath(String corePath) {
        this.corePath = corePath;
    }

    public void setCounterCallbackInterval(int counterCallbackInterval) {
        this.counterCallbackInterval = counterCallbackInterval;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public void setExternalMenuActivityClass(String externalMenuActivityClass) {
        this.externalMenuActivityClass = externalMenuActivityClass;
    }

    public void setFastCast(boolean fastCast) {
        this.fastCast = fastCast;
    }

    public void setInitOrientation(int initOrientation) {
        this.initOrientation = initOrientation;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
        // Every platform except ps, psp and n64 (in any case) maps analog axes to the D-pad, and
        // only nds turns on mouse support; a null platform throws NullPointerException at the
        // first comparison.
        if (this.platform.equalsIgnoreCase("ps") || this.platform.equalsIgnoreCase("psp") || this.platform.equalsIgnoreCase("n64")) {
            mapAxisToDpad = false;
        } else {
            mapAxisToDpad = true;
        }
        supportMouse = this.platform.equalsIgnoreCase("nds");
    }

    public void setRomPath(String romPath) {
        // Stores what GameUtils.getMultiDiskBootFile returns for the given path rather than the
        // path itself.
        this.romPath = GameUtils.getMultiDiskBootFile(romPath);
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setStageSelect(boolean stageSelect) {
        this.stageSelect = stageSelect;
    }

    public void setStartWithSRAM(String startWithSRAM) {
        this.startWithSRAM = startWithSRAM;
    }

    public void setStartWithState(String startWithState) {
        this.startWithState = startWithState;
    }

    public void setTvMode(boolean tvMode) {
        isTvMode = tvMode;
    }

    public void setVariable(String name, String value) {
        variables.put(name, value);
    }

    /**
     * Merges rather than replaces: keys in vars overwrite existing ones, and all other entries
     * stay, so call clearVariables first to start fresh.
     */
    public void setVariables(HashMap<String, String> vars) {
        variables.putAll(vars);
    }
}
