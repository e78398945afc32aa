/*
 * The core starts once, the first time the view is attached. The view keeps the held keys and
 * stick values for four ports. Save and load work is queued on the view's own HandlerThread, and
 * the static helpers post their results to the main thread as 1 or 0. onDestroy queues a last job
 * and then quits the worker, so a view must not be reused after it.
 */
package com.lorlaro.retrorunner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lorlaro.retrorunner.core.NDSOrientationUtil;
import com.lorlaro.retrorunner.misc.RRFunc;
import com.zenverex.libemucore.GameUtils;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The game view: starts the emulator core for the runner argument, feeds it the pad state, and
 * shows its picture fitted by the aspect ratio. States and SRAM are saved and loaded on a worker
 * thread; results come back on the main thread. With the stand-in core the picture is a blank
 * frame.
 */
public class RetroRunnerView extends View {
    /**
     * Static and shared by all instances, so the static helpers can reach the main thread without
     * a view.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final RunnerArgument argument;
    private final String savePathPrefix;
    private final HashMap<String, String> coreVariables = new HashMap<>();
    /**
     * The key codes currently held, one set for each of the four ports.
     */
    private final HashSet<Integer>[] pressedKeys;
    /**
     * Indexed as [port][stick][0 for x, 1 for y]: four ports, two sticks each.
     */
    private final float[][][] axisStates = new float[4][2][2];
    private final Paint framePaint = new Paint();
    private final RectF frameRect = new RectF();
    private final HandlerThread workerThread;
    private final Handler worker;
    private NativeRunner.NotificationHandler externalNotificationHandler;
    private NDSOrientationUtil.LayoutType currentNdsScreenLayout = NDSOrientationUtil.LayoutType.Unknown;
    private AspectRatio aspectRatio = AspectRatio.Native;
    private boolean supportSaveRam = true;
    private boolean audioEnabled;
    private boolean paused = false;
    private boolean started = false;
    private double fastForward = 1.0;

    @SuppressWarnings("unchecked")
    public RetroRunnerView(Context context, RunnerArgument argument) {
        super(context);
        this.argument = argument;
        // Save files are named by appending ".state<slot>" or ".srm" to this prefix.
        this.savePathPrefix = GameUtils.getRomWithoutExtSavingPathPrefix(argument.getRomPath(), null, null);
        if (argument.getVariables() != null) {
            coreVariables.putAll(argument.getVariables());
        }
        audioEnabled = argument.audioEnabled;
        // Java cannot create a generic array, so a raw HashSet array is made and filled here; this
        // is why the constructor suppresses the unchecked warning.
        pressedKeys = new HashSet[4];
        for (int i = 0; i < pressedKeys.length; i++) {
            pressedKeys[i] = new HashSet<>();
        }
        setBackgroundColor(Color.BLACK);
        framePaint.setColor(Color.DKGRAY);
        // The worker thread starts in the constructor, so every instance owns a live thread until
        // onDestroy quits it.
        workerThread = new HandlerThread("RetroRunnerView");
        workerThread.start();
        worker = new Handler(workerThread.getLooper());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-attaching after a detach neither restarts the core nor reloads SRAM.
        if (started) {
            return;
        }
        started = true;
        NativeRunner.setAudioEnabled(audioEnabled);
        // SRAM is loaded before the core starts, and only if supportSaveRam is on and a path was
        // given, so setSupportSaveRam must come before attaching to affect this step.
        if (supportSaveRam && !TextUtils.isEmpty(argument.getStartWithSRAM())) {
            NativeRunner.loadSram(argument.getStartWithSRAM());
        }
        NativeRunner.start(savePathPrefix, this::onCoreNotification);
    }

    // core notifications arrive on any thread; the external handler gets them on the main thread
    private void onCoreNotification(int notification, int value) {
        // Always posted; the handler is looked up when the message runs, so one set between the
        // notification and its delivery still receives it.
        mainHandler.post(() -> {
            if (externalNotificationHandler != null) {
                externalNotificationHandler.onNotification(notification, value);
            }
        });
    }

    public void setExternalNotificationHandler(NativeRunner.NotificationHandler handler) {
        this.externalNotificationHandler = handler;
    }

    public void setSupportSaveRam(boolean supportSaveRam) {
        this.supportSaveRam = supportSaveRam;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        invalidate();
    }

    /**
     * Records a key of the pad at port; true when it is a game key (d-pad or gamepad button) the
     * core takes, false to let the activity handle it.
     */
    public boolean updateButtonState(int port, boolean down, int keyCode) {
        // KEYCODE_DPAD_UP to KEYCODE_DPAD_CENTER also covers down, left and right. A key such as
        // KEYCODE_BACK, or a port of 4 or more, returns false and is not recorded.
        boolean gameKey = KeyEvent.isGamepadButton(keyCode)
                || (keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_CENTER);
        if (!gameKey || port < 0 || port >= pressedKeys.length) {
            return false;
        }
        // The HashSet keeps a repeated down as one entry, and releasing a key that is not held
        // changes nothing.
        if (down) {
            pressedKeys[port].add(keyCode);
        } else {
            pressedKeys[port].remove(keyCode);
        }
        return true;
    }

    public void updateAxisState(int port, int stick, float x, float y) {
        // A port or stick index out of range is ignored without an error.
        if (port < 0 || port >= axisStates.length || stick < 0 || stick > 1) {
            return;
        }
        axisStates[port][stick][0] = x;
        axisStates[port][stick][1] = y;
    }

    public void setFastForward(double speed) {
        this.fastForward = speed;
    }

    public void resetEmu() {
        // Only the held keys are cleared; stick values stay as they were.
        for (HashSet<Integer> keys : pressedKeys) {
            keys.clear();
        }
    }

    public void pauseEmu(boolean pause) {
        this.paused = pause;
    }

    public void setAudioEnabled(boolean enabled) {
        // Stored as well as forwarded, because onAttachedToWindow passes the stored value when the
        // core starts.
        this.audioEnabled = enabled;
        NativeRunner.setAudioEnabled(enabled);
    }

    public void updateCoreVariable(String key, String value) {
        coreVariables.put(key, value);
    }

    public String getCoreVariable(String key) {
        return coreVariables.get(key);
    }

    public void setCurrentNdsScreenLayout(NDSOrientationUtil.LayoutType layoutType) {
        this.currentNdsScreenLayout = layoutType;
        invalidate();
    }

    // ---- save states (slot files <prefix>.state<slot>) and SRAM (<prefix>.srm)

    public void saveStateAsync(int slot, RRFunc.F1<Boolean> callback) {
        // The lambda casts the Object result back to Boolean for the caller; the last argument is
        // 0 here and 1 in loadStateAsync.
        worker.post(new ViewIndexedRunnable(this, slot, result -> callback.invoke((Boolean) result), 0));
    }

    public void loadStateAsync(int slot, RRFunc.F1<Boolean> callback) {
        worker.post(new ViewIndexedRunnable(this, slot, result -> callback.invoke((Boolean) result), 1));
    }

    public static void saveStateToSlot(int slot, Delegate.Fn delegate, RetroRunnerView view) {
        // The success flag becomes 1 or 0 before it is posted to the main thread.
        boolean ok = NativeRunner.saveState(slot, true);
        mainHandler.post(new ViewDelegateIndexRunnable(delegate, ok ? 1 : 0, 0));
    }

    public static void loadStateFromSlot(int slot, Delegate.Fn delegate, RetroRunnerView view) {
        boolean ok = NativeRunner.loadState(view.savePathPrefix + ".state" + slot);
        mainHandler.post(new ViewDelegateIndexRunnable(delegate, ok ? 1 : 0, 1));
    }

    public static void saveSramFrom(RetroRunnerView view, Delegate.Fn delegate) {
        // With supportSaveRam off, no file is touched and 0 (failure) is reported.
        boolean ok = view.supportSaveRam && NativeRunner.saveSram(view.savePathPrefix + ".srm");
        mainHandler.post(new ViewDelegateIndexRunnable(delegate, ok ? 1 : 0, 2));
    }

    public static void loadSramFrom(RetroRunnerView view, Delegate.Fn delegate) {
        boolean ok = view.supportSaveRam && NativeRunner.loadSram(view.savePathPrefix + ".srm");
        mainHandler.post(new ViewDelegateIndexRunnable(delegate, ok ? 1 : 0, 3));
    }

    /**
     * All four notify methods read result > 0 as success; a null delegate means nothing is called.
     */
    public static void notifySaveStateResult(Delegate.Fn delegate, int result) {
        if (delegate != null) {
            delegate.invoke(result > 0);
        }
    }

    public static void notifyLoadStateResult(Delegate.Fn delegate, int result) {
        if (delegate != null) {
            delegate.invoke(result > 0);
        }
    }

    public static void notifySaveSramResult(Delegate.Fn delegate, int result) {
        if (delegate != null) {
            delegate.invoke(result > 0);
        }
    }

    public static void notifyLoadSramResult(Delegate.Fn delegate, int result) {
        if (delegate != null) {
            delegate.invoke(result > 0);
        }
    }

    // ---- lifecycle

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    /**
     * Saves SRAM (when the game has it) before the worker stops.
     */
    public void onDestroy() {
        // The final job is queued before quitSafely, which still runs messages already due, so
        // this save and any earlier queued save or load finish; work posted after the quit never
        // runs.
        worker.post(new ViewDelegateRunnable(0, null, this));
        workerThread.quitSafely();
    }

    // ---- picture: the core's frame (4:3 at its own ratio), fitted by the aspect ratio

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float ratio;
        switch (aspectRatio) {
            case FullScreen:
            case Fill:
                frameRect.set(0, 0, w, h);
                canvas.drawRect(frameRect, framePaint);
                return;
            case Square:
                ratio = 1f;
                break;
            case Ratio16x9:
                ratio = 16f / 9f;
                break;
            default:
                ratio = 4f / 3f;
                break;
        }
        // Fits the largest rectangle of the ratio inside the view. On 1920×1080 at 4:3, h × ratio
        // is 1440, so the frame is 1440×1080 with 240 px bars on each side.
        float fw = Math.min(w, h * ratio);
        float fh = fw / ratio;
        // Native and Ratio4x3 both take the 4:3 default above, and Integer starts from it too.
        if (aspectRatio == AspectRatio.Integer) {
            // whole multiples of the frame's base height (240 lines)
            float scale = Math.max(1, (int) (fh / 240));
            // On 1080 px of height, 1080 / 240 is 4.5, so the scale is 4, giving 960 px of height
            // and 1280 of width, centred 60 px from the top. Below 240 px the scale stays 1 and
            // the height is not shrunk further.
            fh = Math.min(fh, 240 * scale);
            fw = fh * ratio;
        }
        frameRect.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        canvas.drawRect(frameRect, framePaint);
    }
}
