/*
 * Exposes a running native emulator session through ContentProvider calls, where the URI path
 * names a command and the standard query, insert, update and delete entry points dispatch to
 * private handlers. Each handler either reads state from NativeRunner and packs it into a
 * MatrixCursor, or forwards arguments taken from ContentValues, the selection string or the
 * selection arguments to NativeRunner. Save-state files are located from the ROM path held in the
 * static runnerArgument, so setRunnerArgument must run before any save-state query or delete.
 * BASE_CONTENT_URI is built from the package name by init or setRunnerArgument, and getCommandUri
 * depends on it.
 */
package com.lorlaro.retrorunner;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlaro.retrorunner.data.Cheat;
import com.lorlaro.retrorunner.misc.FnUtils;
import com.zenverex.libemucore.GameUtils;
import com.zenverex.libemucore.Paths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class RetroRunnerContentProvider extends ContentProvider {
    private static final String TAG = "RetroRunner";

    public static Uri BASE_CONTENT_URI = null;
    /**
     * Shared by querySaveStates and deleteSaveState to find the ROM's save location; both
     * dereference it, so it must be set before either runs.
     */
    private static RunnerArgument runnerArgument = null;

    /**
     * Reads "code", "desc", "enabled" and "tag" from the values; "enabled" and "tag" are unboxed,
     * so a missing key throws a NullPointerException, and only the value 1 counts as enabled.
     */
    private Uri addCheat(ContentValues values) {
        // code
        String code = values.getAsString("code");
        // description
        String desc = values.getAsString("desc");
        // enabled
        boolean enabled = values.getAsInteger("enabled").intValue() == 1;
        // user-tag
        int userTag = values.getAsInteger("tag").intValue();

        Cheat cheat = new Cheat();
        cheat.setEnabled(enabled);
        cheat.setCode(code);
        cheat.setDescription(desc);
        cheat.setUserTag(userTag);

        long idReturned = NativeRunner.addCheat(cheat.getCode(), cheat.getDescription(), cheat.getEnabled(), cheat.getUserTag());
        return Uri.parse("rr://result/"+idReturned);
    }

    /**
     * Only "slot" and "screenshot" from the values are used; selection and selectionArgs are
     * ignored. Returns 1 once the request is handed to NativeRunner, without waiting for the save
     * to finish.
     */
    private int addSaveStateTask(String selection, ContentValues values, String[] selectionArgs) {
        NativeRunner.saveStateAsync(values.getAsInteger("slot"), values.getAsBoolean("screenshot"));
        return 1;
    }

    /**
     * The selection carries the cheat id as decimal text; a null or non-numeric selection makes
     * Long.parseLong throw.
     */
    private int deleteCheat(String selection) {
        NativeRunner.removeCheat(Long.parseLong(selection));
        return 1;
    }

    /**
     * value and value2 are explicit save and screenshot paths; when the save path is empty both
     * are rebuilt from the slot in selection, e.g. prefix P and slot 3 give P.state3 and
     * P.state3.png, the same naming querySaveStates uses. Returns 1 only when the save path lies
     * inside the save directory and is passed to Paths.delete.
     */
    private int deleteSaveState(String selection, @Nullable String value, @Nullable String value2) {
        String savePath = value;
        String screenshotPath = value2;
        String savePathPrefix = GameUtils.getRomWithoutExtSavingPathPrefix(
                runnerArgument.getRomPath(), null, null);
        if (TextUtils.isEmpty(savePath)) {
            savePath = savePathPrefix + ".state" + selection;
            screenshotPath = savePath + ".png";
        }
        // Directory holding the save prefix; every deletion below is limited to paths inside it.
        File saveDir = new File(savePathPrefix).getAbsoluteFile().getParentFile();
        // The screenshot is removed independently of the save file and does not affect the return
        // value.
        if (!TextUtils.isEmpty(screenshotPath) && isInsideDir(screenshotPath, saveDir)) {
            Paths.delete(screenshotPath);
        }
        if (!TextUtils.isEmpty(savePath) && isInsideDir(savePath, saveDir)) {
            Paths.delete(savePath);
            return 1;
        }
        return 0;
    }

    /**
     * Compares canonical paths so ".." segments and symbolic links are resolved before the prefix
     * test; the appended separator keeps a sibling such as /saves2 from matching /saves. Returns
     * false for a null dir or when canonicalization throws.
     */
    private static boolean isInsideDir(String path, File dir) {
        if (dir == null) {
            return false;
        }
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private static String getCommand(Uri uri) {
        String command = uri.getPath();
        if (TextUtils.isEmpty(command)) {
            return null;
        }
        if (command.startsWith("/")) {
            command = command.substring(1);
        }
        return command;
    }

    public static Uri getCommandUri(String command) {
        return Uri.withAppendedPath(BASE_CONTENT_URI, command);
    }

    /**
     * The base URI is built only on the first call; later calls keep that value.
     */
    public static void init(Context context) {
        if (BASE_CONTENT_URI == null) {
            String authority = context.getPackageName() + ".retrorunner.RetroRunnerContentProvider";
            BASE_CONTENT_URI = Uri.parse("content://" + authority);
        }
        Log.d("RetroRunner", "init: " + BASE_CONTENT_URI.toString());
    }

    /**
     * One-column cursor of arcade cheat keys, empty when NativeRunner returns null.
     */
    private Cursor queryArcadeCheats() {
        MatrixCursor matrixCursor = new MatrixCursor(new String[] {"key"});
        ArrayList<String> arcadeKeys = NativeRunner.getArcadeCheatKeys();
        if (arcadeKeys != null) {
            Log.w(TAG, "Get arcade cheat keys: " + Arrays.toString(arcadeKeys.toArray()));
            for (String key : arcadeKeys) {
                matrixCursor.addRow(new Object[] {key});
            }
        } else {
            Log.w(TAG, "Get arcade cheat keys: no cheat founds!!");
        }
        return matrixCursor;
    }

    /**
     * Single row, single column, with true mapped to 1 and false to 0.
     */
    private Cursor queryAudioEnabled() {
        boolean enabled = NativeRunner.isAudioEnabled();
        MatrixCursor matrixCursor = new MatrixCursor(new String[] {"enabled"});
        matrixCursor.addRow(new Object[] {enabled ? 1 : 0});
        return matrixCursor;
    }

    /**
     * RetroRunnerInterOp.getCheats reads these columns by position, so their order must stay id,
     * code, desc, enabled, tag; enabled is written as 1 or 0.
     */
    private Cursor queryCheats() {
        MatrixCursor matrixCursor = new MatrixCursor(new String[] {"id", "code", "desc", "enabled", "tag"});
        ArrayList<Cheat> allCheats = NativeRunner.getCheatList();
        if (allCheats != null) {
            for (Cheat cheat : allCheats) {
                matrixCursor.addRow(new Object[] {cheat.getId(), cheat.getCode(), cheat.getDescription(), cheat.getEnabled() ? 1 : 0, cheat.getUserTag()});
            }
        }
        return matrixCursor;
    }

    private Cursor queryDiskCount() {
        int count = NativeRunner.getDiskCount();
        int current = NativeRunner.getDiskIndex();
        MatrixCursor matrixCursor = new MatrixCursor(new String[] {"count", "current"});
        matrixCursor.addRow(new Object[] {count, current});
        return matrixCursor;
    }

    /**
     * Probes the fixed slots 0 to 20 by file existence and adds a row only for slots whose .stateN
     * file exists; the screenshot column is null when no matching .png sits beside it.
     */
    private Cursor querySaveStates() {
        MatrixCursor matrixCursor = new MatrixCursor(new String[] {"slot", "save_path", "last_modify_time", "screenshot_path"});
        String romWithoutExtSavingPathPrefix = GameUtils.getRomWithoutExtSavingPathPrefix(runnerArgument.getRomPath(), null, null);
        for (int slot = 0; slot < 21; slot++) {
            String savePath = romWithoutExtSavingPathPrefix + ".state" + slot;
            File file = new File(savePath);
            if (file.exists()) {
                long lastModified = file.lastModified();
                String screenshotPath = savePath + ".png";
                if (!new File(screenshotPath).exists()) {
                    screenshotPath = null;
                }
                matrixCursor.addRow(new Object[] {slot, savePath, Long.valueOf(lastModified), screenshotPath});
            }
        }
        return matrixCursor;
    }

    /**
     * Builds the base URI the same way init does if it is not yet set, then replaces the shared
     * runner argument.
     */
    public static void setRunnerArgument(Context context, RunnerArgument args) {
        if (BASE_CONTENT_URI == null) {
            String authority = context.getPackageName() + ".retrorunner.RetroRunnerContentProvider";
            BASE_CONTENT_URI = Uri.parse("content://" + authority);
        }
        runnerArgument = args;
    }

    /**
     * Returns 0 without calling NativeRunner when values are null or lack "key"; otherwise returns
     * NativeRunner's result. A missing "value" throws when unboxed.
     */
    private int updateArcadeCheat(String selection, ContentValues values, String[] selectionArgs) {
        int result = 0;
        if (values != null && values.containsKey("key")) {
            String arcadeCheatKey = values.getAsString("key");
            int arcadeCheatValue = values.getAsInteger("value");
            result = NativeRunner.setArcadeCheat(arcadeCheatKey, arcadeCheatValue);
        }
        return result;
    }

    /**
     * The presence of "code" selects a full update; otherwise only the enabled flag changes, taken
     * from selectionArgs[0] where "1" means enabled. The selection is always parsed as the cheat
     * id, and 1 is returned whatever NativeRunner does.
     */
    private int updateCheat(String selection, ContentValues values, String[] selectionArgs) {
        if (values != null && values.containsKey("code")) {
            NativeRunner.updateCheat(Long.parseLong(selection),
                    values.getAsString("code"),
                    values.getAsString("desc"),
                    values.getAsBoolean("enabled"),
                    values.getAsInteger("tag"));
        } else {
            NativeRunner.updateCheatEnableState(Long.parseLong(selection),
                    selectionArgs[0].equals("1"));
        }

        return 1;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        String command = getCommand(uri);
        if (TextUtils.isEmpty(command)) {
            return 0;
        }
        if (command.equals("delete_cheat")) {
            return deleteCheat(s);
        }
        // Both selection arguments are optional explicit paths; FnUtils.getOrDefault gives null
        // for missing ones so deleteSaveState falls back to slot-based names.
        if (command.equals("delete_save_state")) {
            return deleteSaveState(s,
                    FnUtils.getOrDefault(strings, 0, null),
                    FnUtils.getOrDefault(strings, 1, null));
        }
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return "";
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        String command = getCommand(uri);
        if (TextUtils.isEmpty(command)) {
            return null;
        }

        // Only add_cheat is handled; any other command yields null.
        if (command.equals("add_cheat")) {
            return addCheat(contentValues);
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        Log.d(TAG, "Provider created , PID: " + android.os.Process.myPid() + ", TID: " + android.os.Process.myTid());
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings, @Nullable String s, @Nullable String[] strings1, @Nullable String s1) {
        Log.d(TAG, "query: " + uri.toString() + ", path: " + uri.getPath());
        String command = getCommand(uri);
        if (TextUtils.isEmpty(command)) {
            return null;
        }
        // Commands not matched by any branch fall through to null.
        if (command.equals("get_save_states")) {
            return querySaveStates();
        }
        if (command.equals("get_cheats")) {
            return queryCheats();
        }
        if (command.equals("get_disk_count")) {
            return queryDiskCount();
        }
        if (command.equals("get_audio_enabled")) {
            return queryAudioEnabled();
        }
        if (command.equals("get_arcade_cheats")) {
            return queryArcadeCheats();
        }
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s, @Nullable String[] strings) {
        String command = getCommand(uri);
        if (TextUtils.isEmpty(command)) {
            return 0;
        }
        // Unrecognized commands are logged and yield 0.
        if (command.equals("add_save_state_task")) {
            return addSaveStateTask(s, contentValues, strings);
        }
        if (command.equals("update_cheat")) {
            return updateCheat(s, contentValues, strings);
        }
        if (command.equals("set_arcade_cheat")) {
            return updateArcadeCheat(s, contentValues, strings);
        }
        Log.w(TAG, "not support update command: " + command);
        return 0;
    }
}
