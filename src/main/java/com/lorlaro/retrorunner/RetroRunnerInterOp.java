/*
 * Client-side wrappers that turn typed calls into ContentResolver requests against
 * RetroRunnerContentProvider command URIs and convert the results back into Cheat, SaveState,
 * DiskState or plain values. Each method catches exceptions and returns a fallback instead of
 * throwing, so callers can only tell failure from a real result through those fallback values.
 * init must run first so getCommandUri has a base URI. Cursor columns are read by position and
 * must match the order in which the provider writes them.
 */
package com.lorlaro.retrorunner;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lorlaro.retrorunner.data.Cheat;
import com.lorlaro.retrorunner.data.DiskState;
import com.lorlaro.retrorunner.data.SaveState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RetroRunnerInterOp {
    /**
     * Returns the id parsed from the last segment of the provider's result URI, 0 when the insert
     * gave no URI or no segment, and -1 when anything throws. Enabled is sent as 1 or 0 because
     * the provider compares the integer with 1.
     */
    public static long addCheat(Context context, Cheat cheat) {
        try {
            ContentValues contentValues = new ContentValues();
            // getFixedCode is sent rather than the raw code, and the same holds in updateCheat.
            contentValues.put("code", cheat.getFixedCode());
            contentValues.put("desc", cheat.getDescription());
            contentValues.put("enabled", cheat.getEnabled() ? 1 : 0);
            contentValues.put("id", cheat.getId());
            contentValues.put("tag", cheat.getUserTag());
            Uri idUri = context.getContentResolver()
                    .insert(RetroRunnerContentProvider.getCommandUri("add_cheat"), contentValues);
            if (idUri != null) {
                String lastPathSegment = idUri.getLastPathSegment();
                if (lastPathSegment != null) {
                    return Long.parseLong(lastPathSegment);
                }
                Log.d("RetroRunnerInterOp", "addCheat: " + cheat.getFixedCode() + ", " + cheat.getDescription() + ", " + cheat.getId() + ", " + cheat.getUserTag());
            }
            return 0;
        } catch (Exception exc) {
            Log.e("RetroRunnerInterOp", "addCheat: ", exc);
            return -1;
        }
    }

    /**
     * The provider reads only the slot and screenshot values; the selection and arguments repeat
     * them as text. Returns true once the request is sent, and also true when it throws.
     */
    public static boolean addSaveStateTask(Context context, int slot, boolean screenshot) {
        try {
            ContentValues values = new ContentValues();
            values.put("slot", slot);
            values.put("screenshot", screenshot);
            context.getContentResolver()
                    .update(RetroRunnerContentProvider.getCommandUri("add_save_state_task"), values, String.valueOf(slot), new String[] {String.valueOf(slot), screenshot ? "true" : "false"});
            return true;
        } catch (Exception exc) {
            Log.e("RetroRunnerInterOp", "deleteSaveState: ", exc);
            return true;
        }
    }

    /**
     * Sends the slot as the selection and the state's own paths as arguments; the provider uses
     * those paths when the save path is non-empty and otherwise rebuilds them from the slot. True
     * only when the provider reports a deletion.
     */
    public static boolean deleteSaveState(Context context, SaveState saveState) {
        try {
            return context.getContentResolver()
                    .delete(RetroRunnerContentProvider.getCommandUri("delete_save_state"), String.valueOf(saveState.slot), new String[] {saveState.savePath, saveState.screenshotPath}) > 0;
        } catch (Exception exc) {
            Log.e("RetroRunnerInterOp", "deleteSaveState: ", exc);
            return false;
        }
    }

    /**
     * Returns an empty list when the provider gives no cursor or throws, so having no keys and
     * failing look the same to callers.
     */
    public static ArrayList<String> getArcadeCheatKeys(Context context) {
        ArrayList<String> cheatKeys = new ArrayList<>();
        try {
            Log.w("RetroRunnerInterOp", "getArcadeCheatKeys called. ");
            Cursor query = context.getContentResolver()
                    .query(RetroRunnerContentProvider.getCommandUri("get_arcade_cheats"), null, null, null, null);
            if (query == null) {
                return cheatKeys;
            }
            while (query.moveToNext()) {
                cheatKeys.add(query.getString(0));
            }
            query.close();
            return cheatKeys;
        } catch (Exception exc) {
            Log.e("RetroRunnerInterOp", "getArcadeCheatKeys: ", exc);
            return cheatKeys;
        }
    }

    /**
     * Columns 0 to 4 are id, code, description, enabled and tag, in the order queryCheats writes
     * them; enabled is true only for 1.
     */
    public static List<Cheat> getCheats(Context context) {
        ArrayList<Cheat> cheats = new ArrayList<>();
        try {
            Cursor query = context.getContentResolver()
                    .query(RetroRunnerContentProvider.getCommandUri("get_cheats"), null, null, null, null);
            if (query == null) {
                return cheats;
            }
            while (query.moveToNext()) {
                long id = query.getLong(0);
                String code = query.getString(1);
                String description = query.getString(2);
                boolean enabled = query.getInt(3) == 1;
                int userTag = query.getInt(4);
                cheats.add(new Cheat(code, description, id, enabled, userTag));
            }
            query.close();
            return cheats;
        } catch (Exception exc) {
            Log.e("RetroRunnerInterOp", "getCheats: ", exc);
            return cheats;
        }
    }

    /**
     * isValid is set only when a row was read; with a null cursor, an empty cursor or any
     * exception the DiskState comes back in its default state.
     */
    public static DiskState getDiskCount(Context context) {
        DiskState ds = new DiskState();
        try {
            Cursor query = context.getContentResolver()
                    .query(RetroRunnerContentProvider.getCommandUri("get_disk_count"), null, null, null, null);
            if (query == null) {
                return ds;
            }
            if (query.moveToNext()) {
                ds.total = query.getInt(0);
                ds.current = query.getInt(1);
                ds.isValid = true;
                query.close();
            }
        } catch (Exception exc) {
        }

        return ds;
    }

    /**
     * Maps display labels to integer layout codes; the context is not used and a new map is built
     * on each call.
     */
    public static HashMap<String, Integer> getLayoutOptions(Context context) {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("1:1", 1);
        map.put("4:3", 3);
        map.put("16:9", 4);
        map.put("原生", 2);
        map.put("填充", 5);
        map.put("全屏", 0);
        map.put("整数缩放", 6);
        return map;
    }

    /**
     * Maps display labels to integer orientation codes; like getLayoutOptions it ignores the
     * context.
     */
    public static HashMap<String, Integer> getOrientationOptions(Context context) {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("竖屏", 1);
        map.put("左横屏", 0);
        map.put("右横屏", 8);
        map.put("翻转竖屏", 9);
        return map;
    }

    /**
     * Each row gives slot, save path, modification time in milliseconds and screenshot path, which
     * is null when the provider found no screenshot file.
     */
    public static List<SaveState> getSaveStates(Context context) {
        ArrayList<SaveState> saveStates = new ArrayList<>();
        try {
            Cursor query = context.getContentResolver()
                    .query(RetroRunnerContentProvider.getCommandUri("get_save_states"), null, null, null, null);
            if (query == null) {
                return saveStates;
            }
            while (query.moveToNext()) {
                int slot = query.getInt(0);
                String savePath = query.getString(1);
                long lastModifyTime = query.getLong(2);
                String screenshotPath = query.getString(3);
                SaveState saveState = new SaveState();
                saveState.slot = slot;
                saveState.savePath = savePath;
                saveState.lastModifyTime = lastModifyTime;
                saveState.screenshotPath = screenshotPath;
                saveStates.add(saveState);
            }
            query.close();
            return saveStates;
        } catch (Exception exc) {
            Log.e("RetroRunnerInterOp", "getSaveStates: ", exc);
            return saveStates;
        }
    }

    /**
     * Builds the provider's base URI; call it before any other method here.
     */
    public static void init(Context context) {
        RetroRunnerContentProvider.init(context);
    }

    /**
     * Defaults to true when the provider gives no cursor or no row, or when the call throws, so
     * audio counts as on unless the provider reports 0.
     */
    public static boolean isAudioEnabled(Context context) {
        try {
            Cursor query = context.getContentResolver()
                    .query(RetroRunnerContentProvider.getCommandUri("get_audio_enabled"), null, null, null, null);
            if (query == null) {
                return true;
            }
            if (query.moveToNext()) {
                int enabled = query.getInt(0);
                query.close();
                return enabled == 1;
            }
        } catch (Exception exc) {
            Log.e("RetroRunnerInterOp", "isAudioEnabled: ", exc);
        }
        return true;
    }

    /**
     * The cheat id is sent as the selection text; failures are swallowed and nothing is reported
     * back.
     */
    public static void removeCheat(Context context, Cheat cheat) {
        try {
            context.getContentResolver()
                    .delete(RetroRunnerContentProvider.getCommandUri("delete_cheat"), String.valueOf(cheat.getId()), null);
        } catch (Exception ignored) {
        }
    }

    /**
     * The key goes in both the values and the selection, but the provider uses only the values.
     * True when the provider's result is positive.
     */
    public static boolean setArcadeCheat(Context context, String key, int value) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("key", key);
            contentValues.put("value", value);
            int update = context.getContentResolver()
                    .update(RetroRunnerContentProvider.getCommandUri("set_arcade_cheat"), contentValues, key, new String[] {key});
            Log.w("RetroRunnerInterOp", "update arcade cheat: " + update);
            return update > 0;
        } catch (Exception exc) {
            Log.w("RetroRunnerInterOp", "update arcade cheat: ", exc);
            return false;
        }
    }

    /**
     * Sends every field, so the provider takes its full-update path because "code" is present;
     * selectionArgs still carries the enabled flag as "1" or "0". Returns the provider's count,
     * which is 1 on that path, or -1 on an exception.
     */
    public static int updateCheat(Context context, Cheat cheat) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("code", cheat.getFixedCode());
            contentValues.put("desc", cheat.getDescription());
            contentValues.put("enabled", cheat.getEnabled() ? 1 : 0);
            contentValues.put("id", cheat.getId());
            contentValues.put("tag", cheat.getUserTag());
            int update = context.getContentResolver()
                    .update(RetroRunnerContentProvider.getCommandUri("update_cheat"), contentValues, String.valueOf(cheat.getId()), new String[] {cheat.getEnabled() ? "1" : "0"});
            Log.w("RetroRunnerInterOp", "update Cheat: " + update);
            return update;
        } catch (Exception exc) {
            Log.w("RetroRunnerInterOp", "update Cheat: ", exc);
            return -1;
        }
    }
}
