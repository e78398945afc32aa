/*
 * Builds and launches an emulator session: callers chain the with setters to record content,
 * platform, core and runner options, then call start. start checks that the content file exists
 * and that a core library name can be derived, then runs the core lookup on a single background
 * thread. That lookup finds or copies the shared library, unpacks any platform system archive, and
 * records a download Diagnosis when the core is missing. The result code is posted back to the
 * main looper. There a negative code goes to the listener as a failure, and any other code becomes
 * an Intent to the runner activity followed by a success callback. All launch settings live in
 * instance fields that the background and main-thread steps read and write in that fixed order.
 */
package com.zenverex.libemucore;



import text.TextJoiner;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Launcher {
    private final Context _context;
    /**
     * Headless fragment that opens the system document picker and hands back the chosen Uri. The
     * picker launcher is registered in onCreate, so the fragment must be attached before
     * openPicker does anything. When a result arrives, the fragment schedules its own removal and
     * then passes the Uri to the stored callback; the Uri is null when the user cancels.
     */
    public static class FilePickerInjectFragment extends Fragment {
        private Functions.F1<Uri> callback;
        private ActivityResultLauncher<String[]> launcher;
        public FilePickerInjectFragment(Functions.F1<Uri> callback) {
            this.callback = callback;
        }

        private void handleFilePicked(Uri uri) {
            // commit is asynchronous, so the fragment is still attached while the callback below
            // runs.
            FragmentTransaction txn = getParentFragmentManager().beginTransaction();
            txn.remove(this);
            txn.commit();

            if (callback != null) {
                callback.invoke(uri);
            }
        }

        public static void dispatchFilePicked(FilePickerInjectFragment fragment, Uri uri) {
            fragment.handleFilePicked(uri);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registration has to happen while the fragment is being created, before it is
            // started; that is why openPicker only works after the fragment has gone through
            // onCreate.
            launcher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), uri -> dispatchFilePicked(this, uri));
        }

        public void openPicker() {
            if (launcher != null) {
                launcher.launch(new String[] {"*/*"});
            }
        }
    }

    /**
     * Maps a lowercase platform short name to the core base name used when no core is set
     * explicitly; several platforms share one core. The keys are lowercase because withPlatform
     * lowercases its input before any lookup.
     */
    private static final Map<String, String> _defaultPlatformCoreMap = new HashMap<>();

    static {
        _defaultPlatformCoreMap.put("gb", "gambatte");
        _defaultPlatformCoreMap.put("fc", "fceumm");
        _defaultPlatformCoreMap.put("gg", "genesisplusgx");
        _defaultPlatformCoreMap.put("md", "genesisplusgx");
        _defaultPlatformCoreMap.put("ws", "mednafenwswan");
        _defaultPlatformCoreMap.put("ps", "pcsxrearmed");

        _defaultPlatformCoreMap.put("ss", "mednafensaturn");
        _defaultPlatformCoreMap.put("dc", "flycast");
        _defaultPlatformCoreMap.put("sfc", "snes9x");
        _defaultPlatformCoreMap.put("gba", "vbanext");
        _defaultPlatformCoreMap.put("gbc", "gambatte");
        _defaultPlatformCoreMap.put("wsc", "mednafenwswan");
        _defaultPlatformCoreMap.put("nes", "fceumm");
        _defaultPlatformCoreMap.put("nds", "melonds");
        _defaultPlatformCoreMap.put("pce", "mednafenpce");
        _defaultPlatformCoreMap.put("ngc", "dolphin");
        _defaultPlatformCoreMap.put("ngp", "mednafenngp");
        _defaultPlatformCoreMap.put("wii", "dolphin");
        _defaultPlatformCoreMap.put("psp", "ppsspp");
        _defaultPlatformCoreMap.put("n64", "mupen64plusnextgles3");

        _defaultPlatformCoreMap.put("dos", "dosboxcore");

        _defaultPlatformCoreMap.put("mame", "mame2003plus");
        _defaultPlatformCoreMap.put("mameplus", "mame2010");
        _defaultPlatformCoreMap.put("arcade", "fba2012");
    }

    private boolean _isCarMode = false;
    private boolean _isTvMode = false;
    private boolean _canSelectStage = false;
    private boolean _canFastCast = false;
    private int _counterCallbackInterval = 0;
    private String _externalMenuActivityClassName = null;
    /**
     * -1 means no orientation was set; any value of 0 or above is passed to the runner unchanged.
     */
    private int _orientation = -1;

    /**
     * Class name of the runner activity, resolved inside the host app's own package when the
     * Intent is built.
     */
    public static final String RetroActivity = "com.lorlaro.retrorunner.RetroRunnerActivity";

    /**
     * _contentPath is the file to run. _corePath is filled in by the core check with the library
     * path the runner loads, and _coreFullName with the lib...so name that check used.
     */
    private String _contentPath;
    private String _corePath;
    private String _coreFullName;
    private String _platform;
    private ArrayList<Integer> _ports;
    private String _core;
    private String _language;
    private String _sram;
    private String _state;
    private String _arch;
    private Diagnosis _diagnosis;

    private ArrayList<KeySprite> _macroKeys;
    private ArrayList<KeyTurbo> _turboKeys;

    /**
     * When set, these override the core and the content file chosen through withCore and
     * withContent.
     */
    private String test_core;
    private String test_file;

    /**
     * Stored by start only after its synchronous checks pass; every later result, success or
     * failure, is reported through it.
     */
    private Functions.F2<Boolean, Integer> _listener;

    /**
     * Core checks run on the single-thread executor, one at a time. Each result is posted to this
     * main-looper handler, which sends the Intent and calls the listener.
     */
    Handler _handler = new Handler(Looper.getMainLooper());
    Executor _executor = Executors.newSingleThreadExecutor();

    /**
     * Negative codes are failures, and every check below treats any value under zero as one.
     * Successful checks report the positive source codes 1 to 4 rather than Error_None.
     */
    public static final int Error_None = 0;
    public static final int Error_ArgumentError = -51997;
    public static final int Error_CoreNotFound = -51998;
    public static final int Error_ContentNotFound = -51999;

    public Launcher(Context context) {
        _context = context;
    }

    /**
     * Static forwarders to instance methods; the lambdas in start, runCoreCheckTask and
     * injectSelectFile call through them.
     */
    public static void runCoreCheck(Launcher self) {
        self.runCoreCheckTask();
    }

    public static void invokeFileCallback(Functions.F1 onFilePickerDone, Uri uri) {
        callFileCallback(onFilePickerDone, uri);
    }

    public static void proceedAfterInject(Launcher launcher, int error) {
        launcher.runInjectStart(error);
    }

    /**
     * Returns whether a listener was stored, so start can fall back to the listener it was passed
     * when none is stored yet.
     */
    private boolean callListener(Boolean ok, int error) {
        if (_listener != null) {
            _listener.invoke(ok, error);
            return true;
        }
        return false;
    }

    /**
     * Runs on the executor thread. It looks for the core in four places and stops at the first
     * hit. First the name itself as checked by Native.checkLibrary (1), then the installed copy at
     * Paths.getPathForCore (2), then a downloaded file copied into that install path (3), then the
     * packaged asset copied there (4). A hit sets _corePath; otherwise the method returns
     * Error_CoreNotFound.
     */
    private int checkCoreAndCopy() {
        Logger.w("Launching , check core.");
        int checkResult;
        String coreFullName = getCoreFullName();
        // Kept for the COREFULLNAME extra sent to the runner.
        _coreFullName = coreFullName;
        Logger.w("Launching , step 1: %s", coreFullName);
        checkResult = Native.checkLibrary(coreFullName);
        Logger.w("Launching , step 1 result: %d", checkResult);
        if (checkResult > 0) {
            _corePath = coreFullName;
            // Any positive library check is normalised to 1, so the code names the source that was
            // used.
            checkResult = 1;
            Logger.w(TextJoiner.concat("Embed core found: ", coreFullName));
        } else {
            Logger.w("Launching , step 2: %s", coreFullName);
            String coreCopyPath = Paths.getPathForCore(coreFullName);
            Logger.w("Launching , step 2 result: %s", coreCopyPath);
            int copyCheckResult = Native.checkLibrary(coreCopyPath);
            if (copyCheckResult > 0) {
                _corePath = coreCopyPath;
                checkResult = 2;
                Logger.i(TextJoiner.concat("Installed core found: ", coreCopyPath));
            }else{
                Logger.w("Launching , step 3 : %s", coreFullName);
                String zipFilePath = Paths.getPathInCoreDownloadFolder(coreFullName);
                boolean nextStep = true;
                if (Paths.exists(zipFilePath)) {
                    File zipFile = new File(zipFilePath);
                    // A download under 10 KiB (10 * 1024 = 10240 bytes) is deleted and counts as
                    // missing. The asset fallback is then skipped, so the caller gets
                    // Error_CoreNotFound and a new download diagnosis. For example, a 4000-byte
                    // file fails this test, while a 20000-byte file is copied.
                    if (zipFile.length() < 10 * 1024) {
                        nextStep = false;
                        zipFile.delete();
                        Logger.e("Downloaded core file may be corrupted: " + zipFilePath);
                        checkResult = -51998;
                    } else {
                        if (Paths.copy(zipFilePath, coreCopyPath)) {
                            _corePath = coreCopyPath;
                            checkResult = 3;
                            nextStep = false;
                            Logger.i(TextJoiner.concat("Core copied from download folder: ", zipFilePath));
                        } else {
                            // nextStep stays true here, so when copying a full-sized download
                            // fails, the packaged asset is still tried.
                            Logger.e(TextJoiner.concat("Failed to copy core from download folder: ", zipFilePath));
                        }
                    }
                }

                if (nextStep) {
                    // For example, arch arm64-v8a and libabc.so give the asset path
                    // cores/arm64-v8a/libabc.so.
                    String internalAssetPath = TextJoiner.concat("cores/", getArch(), "/", coreFullName);
                    Logger.w("Launching , step 4 : %s", internalAssetPath);
                    if (Paths.copyFileFromAssets(_context, internalAssetPath, coreCopyPath)) {
                        _corePath = coreCopyPath;
                        checkResult = 4;
                        Logger.w("Launching , step 4 result: %s , ok!", coreCopyPath);
                    } else {
                        Logger.w("Launching , step 4 result: failed, %s -> %s", internalAssetPath, coreCopyPath);
                        checkResult = -51998;
                    }
                }
            }
        }

        // Runs whether or not the core was found.
        checkSystemFiles();
        return checkResult;
    }

    /**
     * Unpacks the platform's system archive from the app assets into the workspace system/ folder.
     * Platform dc, the arcade and fba names, any platform containing mame, ps and psp each map to
     * one archive; other platforms get none. Does nothing when no platform is set.
     */
    private void checkSystemFiles() {
        if (TextUtils.isEmpty(_platform)) {
            return;
        }

        ArrayList<String> copyFiles = new ArrayList<>();
        ArrayList<String> zipFiles = new ArrayList<>();

        if ("dc".equalsIgnoreCase(_platform)) {
            zipFiles.add("dc.zip");
        } else if ("arcade".equalsIgnoreCase(_platform)
            || "fba".equalsIgnoreCase(_platform)
            || _platform.contains("mame")) {
            zipFiles.add("arcade.zip");
        } else if ("ps".equalsIgnoreCase(_platform)) {
            zipFiles.add("ps.zip");
        } else if ("psp".equalsIgnoreCase(_platform)) {
            zipFiles.add("ppsspp.zip");
        }

        for (String copyFilePath : copyFiles) {
            Paths.copyFileFromAssets(_context, copyFilePath, Paths.getPathInWorkspace("system/" + copyFilePath));
        }

        for (String zipFilePath: zipFiles) {
            Paths.unzipFile(_context, zipFilePath, Paths.getPathInWorkspace("system/"));
        }
    }

    /**
     * Builds a download Diagnosis. Its source is a remote zip named after the core, in a folder
     * chosen by the core's category and the ABI. Its target is the core download folder, which
     * checkCoreAndCopy reads on the next attempt.
     */
    private void generateCoreDownloadDiagnosis() {
        String coreFullName = getCoreFullName();
        if (coreFullName == null) return;
        String arch = getArch();
        String localPath = Paths.getPathInCoreDownloadFolder(coreFullName);
        // replace removes every occurrence, so libabc.so becomes abc.
        String core = coreFullName.replace(".so", "").replace("lib", "");
        CoreInfo coreInfo = CoreUtils.getCoreInfo(_platform, core);
        String url = TextJoiner.concat(new StringBuilder("https://downloads.example/emulatorfile/").append(coreInfo.getXjCategory())
                .append("/").append(arch).append("/lib"),
                core, ".zip");
        _diagnosis = new Diagnosis(Diagnosis.ActionDownload, url, localPath);
    }

    /**
     * An explicit core is returned as is when it already contains .so and is otherwise wrapped as
     * lib<core>.so; failing that, the platform default is wrapped the same way. For example, core
     * abc gives libabc.so. Returns null when neither is available, which start reports as
     * Error_ArgumentError.
     */
    private String getCoreFullName() {
        // 如果明确指定了内核则使用该内核
        if (_core != null && !_core.isEmpty()) {
            if (_core.contains(".so")) {
                return _core;
            }
            return TextJoiner.concat(new StringBuilder("lib"), _core, ".so");
        }

        String mappedCore = getDefaultPlatformMappedCore();
        if (mappedCore != null) {
            return TextJoiner.concat("lib", mappedCore, ".so");
        }

        return null;
    }

    /**
     * The platform key must already be lowercase; an unknown or null key gives null.
     */
    public static String getDefaultCoreName(String platform) {
        if (_defaultPlatformCoreMap.containsKey(platform)) {
            return _defaultPlatformCoreMap.get(platform);
        }
        return null;
    }

    private String getDefaultPlatformMappedCore() {
        if (_platform != null && !_platform.isEmpty() && _defaultPlatformCoreMap.containsKey(_platform)) {
            return _defaultPlatformCoreMap.get(_platform);
        }
        return null;
    }

    /**
     * Converts a joined core name into its underscore-separated form; names not listed are
     * returned unchanged.
     */
    private String getRetroArchCoreName(String libCoreName) {
        switch(libCoreName) {
            case "mednafenwswan": return "mednafen_wswan";
            case "genesisplusgx": return "genesis_plus_gx";
            case "paralleln64": return "parallel_n64";
            case "pcsxrearmed": return "pcsx_rearmed";
            case "mednafensaturn": return "mednafen_saturn";
            case "dosboxcore": return "dosbox_core";
            case "mednafenngp": return "mednafen_ngp";
            case "mednafenpce": return "mednafen_pce";
        }
        return libCoreName;
    }

    /**
     * Shows a document picker over the newest activity reported by a reflective getActivityList
     * call. It only goes ahead when that activity is an AppCompatActivity. Any other activity, an
     * empty or null list, or any reflection failure ends in callback.invoke(null), so the caller
     * still gets an answer on those paths.
     */
    private void injectSelectFile(Functions.F1<Uri> callback) {
        try {
            Class<?> cl = Class.forName("com.blankj.utilcode.util.UtilsBridge");
            Method method = cl.getDeclaredMethod("getActivityList");
            method.setAccessible(true);
            List<Activity> list = (List<Activity>) method.invoke(null);
            if (list != null && !list.isEmpty()) {
                // The last list entry is taken as the top activity.
                Activity activity = list.get(list.size() - 1);
                if (activity instanceof AppCompatActivity) {
                    FragmentManager fm = ((AppCompatActivity)activity).getSupportFragmentManager();
                    FilePickerInjectFragment fragment = new FilePickerInjectFragment(uri -> invokeFileCallback(callback, uri));
                    FragmentTransaction txn = fm.beginTransaction();
                    txn.add(fragment, "G_FILE_PICKER");
                    // commitNow attaches the fragment synchronously, so its onCreate registers the
                    // picker launcher before openPicker runs. With a plain commit, launcher would
                    // still be null and no picker would open.
                    txn.commitNow();
                    fragment.openPicker();
                    return;
                } else {
                    Logger.w("injectSelectFile, top activity: " + activity);
                }
            }
        } catch (Exception e) {
            Logger.e("failed to run injectSelectFile: " + e);
        }
        callback.invoke(null);
    }

    private static void callFileCallback(Functions.F1<Uri> callback, Uri uri) {
        callback.invoke(uri);
    }

    /**
     * Uses the picked Uri's encoded path as the new content path and keeps the old path when the
     * Uri is null. Then it continues to the launch step with the given error code.
     */
    private void onFileSelected(int error, Uri uri) {
        Logger.w("selected file: " + uri);
        if (uri != null) {
            _contentPath = uri.getEncodedPath();
            Logger.w("redirect content path to : " + _contentPath);
        }
        onCheckCoreAndCopyComplete(error);
    }

    private void runInjectStart(int error) {
        onInjectStartProcess(error);
    }

    /**
     * Executor-thread body: checks or copies the core, and prepares a download diagnosis when the
     * core is missing. It then hands the code to the main thread, because the Intent and listener
     * calls happen there.
     */
    private void runCoreCheckTask() {
        int error = checkCoreAndCopy();
        Logger.w("Launching check: %d", error);

        if (error == Error_CoreNotFound) {
            generateCoreDownloadDiagnosis();
        }
        _handler.post(() -> proceedAfterInject(this, error));
    }

    /**
     * Sends a negative code straight to the listener. Otherwise it builds the runner Intent from
     * the stored settings, starts the activity and reports success.
     */
    private void onCheckCoreAndCopyComplete(int error) {
        if (error < 0) {
            callListener(false, error);
            return;
        }

        Intent intent = new Intent();
        intent.setClassName(_context.getPackageName(), RetroActivity);
        // FLAG_ACTIVITY_NEW_TASK is required here because _context is not necessarily an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (_contentPath != null) {
            intent.putExtra("ROM", _contentPath);
            // The runner saves into the core's folder it reads from this side file, as the app lists them.
            Paths.writeTextToFile(_contentPath + ".core", _core);
        }
        intent.putExtra("PLATFORM", _platform);
        intent.putIntegerArrayListExtra("PORTS", _ports);
        intent.putExtra("CORENAME", _core);
        intent.putExtra("COREFULLNAME", _coreFullName);
        intent.putExtra("LIBRETRO", _corePath);
        intent.putExtra("CONFIGFILE", _contentPath + ".retro.cfg");
        intent.putExtra("IME", Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
        intent.putExtra("DATADIR", Paths.getWorkspace());
        intent.putExtra("APK", _context.getApplicationInfo().sourceDir);
        intent.putExtra("CARMODE", _isCarMode);
        intent.putExtra("TVMODE", _isTvMode);
        intent.putExtra("STAGESELECT", _canSelectStage);
        intent.putExtra("FASTCAST", _canFastCast);
        intent.putExtra("LANGUAGE", _language);
        intent.putExtra("COUNTERCBINTERVAL", _counterCallbackInterval);
        intent.putParcelableArrayListExtra("KEYSPRITES", _macroKeys);
        intent.putParcelableArrayListExtra("KEYTURBOS", _turboKeys);
        // SRAM and STATE are passed only when longer than four characters; null, empty or shorter
        // values are left out of the Intent.
        if (_sram != null && _sram.length() > 4) {
            intent.putExtra("SRAM", _sram);
        }
        if (_state != null && _state.length() > 4) {
            intent.putExtra("STATE", _state);
        }

        // An explicit orientation takes priority. Otherwise nds content gets 1, and every other
        // platform sends no Orientation extra.
        if (_orientation >= 0) {
            intent.putExtra("Orientation", _orientation);
        } else if ("nds".equals(_platform)) {
            intent.putExtra("Orientation", 1);
        }

        if (!TextUtils.isEmpty(_externalMenuActivityClassName)) {
            intent.putExtra("EXTERNALMENUCLS", _externalMenuActivityClassName);
        }

        Logger.d("Launching: %s, %s", _contentPath, _corePath);
        _context.startActivity(intent);

        // error here is the positive source code from checkCoreAndCopy, from 1 to 4.
        callListener(true, error);
    }

    /**
     * Gate between the posted result and the launch: failures go to the listener, and everything
     * else proceeds to the Intent.
     */
    private void onInjectStartProcess(int error) {
        if (error < 0) {
            callListener(false, error);
            return;
        }

        onCheckCoreAndCopyComplete(error);
    }

    /**
     * Logs the installed cores grouped by platform; when none are installed, it logs the cores
     * listed for mame instead.
     */
    private void test() {
        Map<PlatformInfo, List<CoreInfo>> installedCoreInfos = CoreUtils.getInstalledCoreInfos();
        Logger.w("test installed cores:");
        for (PlatformInfo platformInfo : installedCoreInfos.keySet()) {
            Logger.w("Platform: %s", platformInfo.getShortName());
            for (CoreInfo coreInfo : installedCoreInfos.get(platformInfo)) {
                Logger.w("core:  %s, %s", coreInfo.getName(), coreInfo.getLaunchName());
            }
        }
        if (installedCoreInfos.isEmpty()) {
            List<CoreInfo> mameCoreInfos = CoreUtils.getCoreInfosByPlatform("mame");
            Logger.w("test finding cores for: %s", "mame");
            for (CoreInfo coreInfo : mameCoreInfos) {
                Logger.w(" %s: %s", coreInfo.getLaunchName(), coreInfo.getName());
            }
        }
    }

    /**
     * Returns the ABI set through withFixedArch, or the device ABI from Native.getAbi when none
     * was set. The value selects the packaged core folder and a segment of the download location.
     */
    public String getArch() {
        if (TextUtils.isEmpty(_arch)) {
            return Native.getAbi();
        }
        return _arch;
    }

    /**
     * Null until a core check returns Error_CoreNotFound.
     */
    public Diagnosis getDiagnosis() {
        return _diagnosis;
    }

    /**
     * Validates on the caller's thread, then starts the asynchronous check. A missing content file
     * gives Error_ContentNotFound, and a core name that cannot be derived gives
     * Error_ArgumentError. In both cases, a listener stored by an earlier start receives the
     * error, and the passed listener is used only when none is stored. _corePath is cleared first
     * so a path from an earlier launch is not reused.
     */
    public void start(Functions.F2<Boolean, Integer> listener) {
        _corePath = null;
        if (!Paths.exists(_contentPath)) {
            Logger.e("Content file not found: " + _contentPath);
            if (!callListener(false, Error_ContentNotFound)) {
                if (listener != null) {
                    listener.invoke(false, Error_ContentNotFound);
                }
            }
            return;
        }

        String fullCoreName = getCoreFullName();
        if (fullCoreName == null || fullCoreName.isEmpty()) {
            Logger.e("Core is not specified for platform: %s", _platform);
            if (!callListener(false, Error_ArgumentError)) {
                if (listener != null) {
                    listener.invoke(false, Error_ArgumentError);
                }
            }
            return;
        }

        _listener = listener;

        _executor.execute(() -> runCoreCheck(this));
    }

    public Launcher withCarMode(boolean isCarMode) {
        _isCarMode = isCarMode;
        return this;
    }

    /**
     * With test_file set, only the folder of the given path is kept: /a/b/game.bin with test_file
     * x.bin becomes /a/b/x.bin.
     */
    public Launcher withContent(String contentPath) {
        _contentPath = contentPath;
        if (!TextUtils.isEmpty(test_file)) {
            _contentPath = new File(_contentPath).getParent() + "/" + test_file;
        }
        return this;
    }

    /**
     * Maps the short aliases fc, sfc and fbn to core names, ignoring case; other values are stored
     * as given. test_core, when set, overrides all of them.
     */
    public Launcher withCore(String core) {
        _core = core;
        if (!TextUtils.isEmpty(_core)) {
            if (core.equalsIgnoreCase("fc")) {
                _core = "fceumm";
            } else if (core.equalsIgnoreCase("sfc")) {
                _core = "snes9x";
            } else if (core.equalsIgnoreCase("fbn")) {
                _core = "fbneo";
            }
        }
        if (!TextUtils.isEmpty(test_core)) {
            _core = test_core;
        }
        return this;
    }

    public Launcher withCounterCallbackInterval(int ms) {
        _counterCallbackInterval = ms;
        return this;
    }

    public Launcher withExternalMenuActivity(String className) {
        _externalMenuActivityClassName = className;
        return this;
    }

    public Launcher withFastCast() {
        _canFastCast = true;
        return this;
    }

    public Launcher withFixedArch(String arch) {
        _arch = arch;
        return this;
    }

    public Launcher withLanguage(String language) {
        _language = language;
        return this;
    }

    public Launcher withMacroKeys(ArrayList<KeySprite> keySprites) {
        _macroKeys = keySprites;
        return this;
    }

    public Launcher withOrientation(int orientation) {
        _orientation = orientation;
        return this;
    }

    /**
     * Lowercases the platform so that lookups in the default core map, the nds orientation check
     * and the system-archive checks match.
     */
    public Launcher withPlatform(String platform) {
        if (platform != null) {
            _platform = platform.toLowerCase();
        } else {
            _platform = platform;
        }
        return this;
    }
    public Launcher withPorts(ArrayList<Integer> ports) {
        _ports = ports;
        return this;
    }

    public Launcher withSRAM(String sram) {
        _sram = sram;
        return this;
    }

    public Launcher withStageSelect() {
        _canSelectStage = true;
        return this;
    }

    public Launcher withState(String state) {
        _state = state;
        return this;
    }

    public Launcher withTurboKeys(ArrayList<KeyTurbo> keyTurbos) {
        _turboKeys = keyTurbos;
        return this;
    }
    public Launcher withTvMode(boolean isTVMode) {
        _isTvMode = isTVMode;
        return this;
    }

    /**
     * Immutable description of a step needed before launch: an action code plus source and target
     * paths. This class only builds ActionDownload, with a remote zip as fromPath and a local
     * download-folder path as toPath.
     */
    public static class Diagnosis {
        public static int ActionDownload = 1;
        public static int ActionCopyTo = 2;
        public static int ActionExtract = 3;
        public static int ActionCopyFromAssets = 4;
        private final int action;
        private final String fromPath;
        private final String toPath;

        public Diagnosis(int action, String fromPath, String toPath) {
            this.action = action;
            this.fromPath = fromPath;
            this.toPath = toPath;
        }

        public int getAction() {
            return action;
        }

        public String getFromPath() {
            return fromPath;
        }

        public String getToPath() {
            return toPath;
        }
    }
}
