// Stand-in for the native emulator core (the JNI binding of the libretro runner, whose library is
// not in the tree). No native library is loaded and no game is emulated: it keeps the core's state
// in memory (cheats, disks, audio flag, turbo/sequence keys, a small RAM and SRAM block), writes and
// reads small save-state and SRAM files, and raises the notifications the host activity waits for, so the
// Java/Kotlin host code can run.
package com.lorlaro.retrorunner;

import com.lorlaro.retrorunner.data.Cheat;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

public final class NativeRunner {
    /**
     * Core notifications: 11 geometry, 12 rotation, 13 disk count, 14 app-thread end, 15 ran 5 min,
     * 16 fault, 17 ran 20 s, 18 mic on/off, 19 stopped, 21 ready.
     */
    public interface NotificationHandler {
        void onNotification(int notification, int value);
    }

    private static final Object lock = new Object();
    private static final ArrayList<Cheat> cheats = new ArrayList<>();
    private static final HashMap<String, Integer> arcadeCheats = new HashMap<>();
    private static final HashMap<Long, int[]> turboKeys = new HashMap<>();
    private static final ArrayList<int[]> sequenceKeys = new ArrayList<>();
    private static final byte[] ram = new byte[0x1000];
    private static final byte[] sram = new byte[0x2000];
    private static long nextCheatId = 1;
    private static int diskCount = 1;
    private static int diskIndex = 0;
    private static boolean diskEjected = false;
    private static boolean audioEnabled = true;
    private static boolean mainActivityDestroyed = false;
    private static boolean running = false;
    private static String statePathPrefix;
    private static NotificationHandler handler;

    private NativeRunner() {
    }

    /**
     * Starts the stand-in core for a game whose states are saved as {@code <prefix>.state<slot>};
     * it is ready at once (notification 21).
     */
    public static void start(String savePathPrefix, NotificationHandler notificationHandler) {
        synchronized (lock) {
            statePathPrefix = savePathPrefix;
            handler = notificationHandler;
            running = true;
            mainActivityDestroyed = false;
        }
        notifyHandler(21, 0);
    }

    public static void terminate() {
        synchronized (lock) {
            if (!running) {
                return;
            }
            running = false;
        }
        notifyHandler(19, 0);
    }

    private static void notifyHandler(int notification, int value) {
        NotificationHandler h = handler;
        if (h != null) {
            h.onNotification(notification, value);
        }
    }

    public static void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public static boolean isAudioEnabled() {
        return audioEnabled;
    }

    public static void stopAudioTrack() {
        audioEnabled = false;
    }

    public static void setMainActivityDestroyed(boolean destroyed) {
        mainActivityDestroyed = destroyed;
    }

    public static void pushMicAudio(ByteBuffer buffer, int samples) {
        // no core consumes microphone samples
    }

    // ---- save states: the state file holds the RAM block

    /**
     * Writes slot's state file, and a screenshot file beside it when asked; false when no game is
     * running or the file can't be written.
     */
    public static boolean saveState(int slot, boolean screenshot) {
        String prefix = statePathPrefix;
        if (prefix == null) {
            return false;
        }
        String path = prefix + ".state" + slot;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            synchronized (lock) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(ram);
                }
            }
            if (screenshot) {
                try (FileOutputStream out = new FileOutputStream(path + ".png")) {
                    out.write(new byte[0]);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads a state file back into the RAM block; false when it can't be read.
     */
    public static boolean loadState(String path) {
        try {
            byte[] data = Files.readAllBytes(new File(path).toPath());
            synchronized (lock) {
                System.arraycopy(data, 0, ram, 0, Math.min(data.length, ram.length));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ---- SRAM: the game's battery save, a block of its own

    public static boolean saveSram(String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            synchronized (lock) {
                out.write(sram);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean loadSram(String path) {
        try {
            byte[] data = Files.readAllBytes(new File(path).toPath());
            synchronized (lock) {
                System.arraycopy(data, 0, sram, 0, Math.min(data.length, sram.length));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void saveStateAsync(int slot, boolean screenshot) {
        new Thread(() -> saveState(slot, screenshot), "NativeRunner-save").start();
    }

    public static void loadStateAsync(String path) {
        new Thread(() -> loadState(path), "NativeRunner-load").start();
    }

    /**
     * Reads len (1, 2, 4 or 8) bytes little-endian at offset of the RAM block; segments are not
     * told apart. Outside the block reads 0.
     */
    public static long readMemory(int segment, long offset, int len) {
        synchronized (lock) {
            if (offset < 0 || offset + len > ram.length) {
                return 0;
            }
            long value = 0;
            for (int i = len - 1; i >= 0; i--) {
                value = (value << 8) | (ram[(int) offset + i] & 0xFF);
            }
            return value;
        }
    }

    /**
     * Writes the RAM block beside the save states as {@code <prefix>.ram}.
     */
    public static void dumpRam() {
        String prefix = statePathPrefix;
        if (prefix == null) {
            return;
        }
        synchronized (lock) {
            try (FileOutputStream out = new FileOutputStream(prefix + ".ram")) {
                out.write(ram);
            } catch (Exception ignored) {
            }
        }
    }

    // ---- disks

    public static int getDiskCount() {
        return diskCount;
    }

    public static int getDiskIndex() {
        return diskIndex;
    }

    public static void setDiskIndex(int index) {
        if (index >= 0 && index < diskCount) {
            diskIndex = index;
        }
    }

    public static void setDiskEjected(boolean ejected) {
        diskEjected = ejected;
    }

    // ---- keys

    public static void addTurboKey(int port, int keyCode, int realKey, int downMs, int upMs) {
        synchronized (lock) {
            turboKeys.put(((long) port << 32) | (keyCode & 0xFFFFFFFFL), new int[] {realKey, downMs, upMs});
        }
    }

    public static void removeTurboKey(int port, int keyCode) {
        synchronized (lock) {
            turboKeys.remove(((long) port << 32) | (keyCode & 0xFFFFFFFFL));
        }
    }

    public static void addSequenceKey(int port, long keyCode, int timeToDown, int timeToUp) {
        synchronized (lock) {
            sequenceKeys.add(new int[] {port, (int) keyCode, timeToDown, timeToUp});
        }
    }

    // ---- cheats

    public static long addCheat(String code, String description, boolean enabled) {
        return addCheat(code, description, enabled, 0);
    }

    public static long addCheat(String code, String description, boolean enabled, int userTag) {
        synchronized (lock) {
            long id = nextCheatId++;
            cheats.add(new Cheat(code, description, id, enabled, userTag));
            return id;
        }
    }

    public static void updateCheat(long id, String code, String description, boolean enabled, int userTag) {
        synchronized (lock) {
            for (Cheat cheat : cheats) {
                if (cheat.getId() == id) {
                    cheat.setCode(code);
                    cheat.setDescription(description);
                    cheat.setEnabled(enabled);
                    cheat.setUserTag(userTag);
                }
            }
        }
    }

    public static void updateCheatEnableState(long id, boolean enabled) {
        synchronized (lock) {
            for (Cheat cheat : cheats) {
                if (cheat.getId() == id) {
                    cheat.setEnabled(enabled);
                }
            }
        }
    }

    public static void removeCheat(long id) {
        synchronized (lock) {
            cheats.removeIf(cheat -> cheat.getId() == id);
        }
    }

    public static ArrayList<Cheat> getCheatList() {
        synchronized (lock) {
            ArrayList<Cheat> list = new ArrayList<>();
            for (Cheat cheat : cheats) {
                list.add(new Cheat(cheat.getCode(), cheat.getDescription(), cheat.getId(), cheat.getEnabled(), cheat.getUserTag()));
            }
            return list;
        }
    }

    /**
     * Arcade (MAME) cheats are named options of the game; the stand-in game has none.
     */
    public static ArrayList<String> getArcadeCheatKeys() {
        synchronized (lock) {
            return new ArrayList<>(arcadeCheats.keySet());
        }
    }

    public static int setArcadeCheat(String key, int value) {
        synchronized (lock) {
            if (!arcadeCheats.containsKey(key)) {
                return 0;
            }
            arcadeCheats.put(key, value);
            return 1;
        }
    }
}
