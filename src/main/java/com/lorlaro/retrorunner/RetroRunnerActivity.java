/*
 * Hosts a running emulator session: it builds the game view and an on-screen virtual pad from the
 * launch intent, then routes physical keys, joystick axes, pad callbacks, port broadcasts and menu
 * results into the native runner or the view. Controllers are mapped to four player slots in
 * autoPorts, and each key passes through per-port remaps, a menu hotkey check and turbo handling
 * before reaching the view. Menu results are kept in externalIntent and applied at once or on the
 * next resume. Lifecycle callbacks pair microphone capture, audio focus and receivers with their
 * release in onDestroy.
 */
package com.lorlaro.retrorunner;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.customview.widget.ViewDragHelper;

import com.lorlaro.libdroidvirualpad.VPComponent;
import com.lorlaro.libdroidvirualpad.VPEventCallback;
import com.lorlaro.libdroidvirualpad.VirtualControllerView;
import com.lorlaro.retrorunner.communicate.Command;
import com.lorlaro.retrorunner.communicate.CommunicateManager;
import com.lorlaro.retrorunner.core.NDSOrientationUtil;
import com.lorlaro.retrorunner.data.KeyMap;
import com.lorlaro.retrorunner.menu.LayoutPickDialog;
import com.lorlaro.retrorunner.menu.OrientationPickDialog;
import com.lorlaro.retrorunner.menu.RRCheatListActivity;
import com.lorlaro.retrorunner.menu.RRDiskPickDialog;
import com.lorlaro.retrorunner.menu.RRMenuActivity;
import com.lorlaro.retrorunner.menu.RRStateOperateActivity;
import com.lorlaro.retrorunner.menu.VPSaveConfigDialog;
import com.lorlaro.retrorunner.misc.RRFunc;
import com.lorlaro.retrorunner.misc.RRSimpleDeviceManager;
import com.lorlaro.retrorunner.misc.VibratorMgr;
import com.lorlaro.retrorunner.resources.Strings;
import com.lorlaro.retrorunner.views.RRMenuButtonSmallView;
import com.lorlaro.tools.AudioFocusController;
import com.valranex.common.channel.IAd;
import com.valranex.common.channel.IChannelView;
import com.valranex.common.utils.ChannelUtils;
import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;
import com.zenverex.libemucore.EmuConsts;
import com.zenverex.libemucore.EmuEvents;
import com.zenverex.libemucore.KeySprite;
import com.zenverex.libemucore.KeyTurbo;
import com.zenverex.libemucore.Logger;
import com.zenverex.libemucore.Paths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class RetroRunnerActivity extends RRBaseActivity {
    /**
     * Captures stereo 16-bit microphone audio at 44100 Hz on its own thread and pushes each read
     * to the native runner. The recorder is created on the first start() and reused afterwards.
     * stop() only clears the flag, so the loop exits after its current read and pause. release()
     * also joins the thread and frees the recorder, so it has to be the last call.
     */
    public static class AudioRecordRunner {

        AudioRecord audioRecord = null;
        boolean isRecording = false;
        ByteBuffer directBuffer = null;
        Thread recordThread = null;
        /**
         * Runs until isRecording turns false. Each pass reads at most 2048 bytes into the
         * 4096-byte direct buffer and passes size / 2, the count of 16-bit samples, so a full read
         * of 2048 bytes pushes 1024 samples. The 5 ms sleep paces the loop between reads, and any
         * exception ends the loop without a report.
         */
        private void recordLoop() {
            try {
                Logger.d("audio record start");
                audioRecord.startRecording();
                while (isRecording) {
                    int size = audioRecord.read(directBuffer, 2048);
                    if (size > 0) {
                        NativeRunner.pushMicAudio(directBuffer, size / 2);
                    }
                    Thread.sleep(5);
                }
            } catch (Exception e) {
                // ignore
            } finally {
                // The recorder is stopped however the loop ends, and the flag is cleared so a
                // later start() can launch a fresh thread.
                audioRecord.stop();
                isRecording = false;
            }
            Logger.d("audio record end");
        }
        public void start() {
            // The recorder and its direct buffer are built only on the first call;
            // getMinBufferSize sizes the recorder for this rate and format, and the buffer is set
            // to the platform's native byte order before any read.
            if(audioRecord == null) {
                int bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                directBuffer = ByteBuffer.allocateDirect(4096);
                directBuffer.order(ByteOrder.nativeOrder());
            }
            // A second start() while a loop is already running returns here, so at most one record
            // thread runs per runner.
            if(isRecording){
                return;
            }
            isRecording = true;
            recordThread = new Thread(this::runRecordLoop);
            recordThread.start();
        }
        public void stop() {
            isRecording = false;
        }

        /**
         * Clears the flag, waits for the record thread to leave its loop (the loop stops the
         * recorder itself), and only then releases the recorder. If the wait is interrupted, the
         * interrupt flag is restored and the release goes ahead anyway.
         */
        private void release() {
            isRecording = false;
            if (recordThread != null) {
                try {
                    recordThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                recordThread = null;
            }
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
        }

        private void runRecordLoop(){
            recordLoop();
        }
    }

    public RetroRunnerActivity() {
        previousMenuOpenTime = 0;
    }

    private final boolean logKeyEvent = false;
    private final boolean logMotionEvent = false;
    private RetroRunnerView retroRunnerView;
    private boolean isMenuOn = false;
    /**
     * Per-device bit mask of held menu keys: bit 1 for SELECT and bit 2 for START. Keys are player
     * ports 0 to 3 plus -1 for the virtual pad, as seeded by resetMenuKeyMap.
     */
    private final Map<Integer, Integer> menuKeyMap = new HashMap<>();
    private double currentGameSpeed = 1;
    /**
     * Marks a player slot in autoPorts that has no device bound; slots are compared against device
     * ids, so this value is what every free slot holds.
     */
    public static int EMPTY_PORT = -998;
    private ViewGroup viewRoot;
    private ViewGroup gameContainer;
    public RunnerArgument runnerArgument;
    private Strings languageStrings;
    private AudioFocusController audioFocusMgr;
    private ImageButton fastMenuToggle;

    /**
     * Key remaps indexed by config port: entry 0 applies to every player without its own map, and
     * entry n+1 applies to player port n. It is filled from .keyconf files on every resume.
     */
    private final HashMap<Integer, KeyMap> keyRemapMap = new HashMap<>();
    private ViewGroup virtualPadMenu;
    private VirtualControllerView vpView;
    private VibratorMgr vibratorMgr;
    /**
     * Four player slots, each holding a bound input device id or EMPTY_PORT; the slot index is the
     * player port used for keys and axes.
     */
    private List<Integer> autoPorts = new ArrayList<>(4);
    /**
     * Last direction per player and axis, two ints for each of four players: index port*2 holds x
     * and port*2+1 holds y, each -1, 0 or 1. dpadMotionState tracks the stick-to-dpad mapping and
     * dpadState tracks the hat, so the two sources keep separate records of what they pressed.
     */
    private final int[] dpadMotionState = new int[8];
    private final int[] dpadState = new int[8];
    private boolean canRecordAudio = false;
    private AudioRecordRunner audioRecordRunner = null;
    private final CommunicateManager.CommunicateListener commandListener = this::onMenuCommand;
    /**
     * Macros keyed by virtual pad codes 313 to 316, filled from the launch intent, fast-cast
     * results or menu commands.
     */
    private final HashMap<Integer, KeySprite> macroKeys = new HashMap<>();
    /**
     * Configured turbo bindings keyed by trigger key code; the whole map is replaced each time an
     * intent is parsed for turbo keys.
     */
    private final HashMap<Integer, KeyTurbo> turboKeys = new HashMap<>();
    /**
     * Receives notifications from the native runner. Notifications 15, 17 and the fault-error code
     * are forwarded as emulator events 4101, 4103 and 4102. Notification 18 drives the microphone,
     * 19 marks the process as stopped and closes the activity, and 21 schedules loading of the
     * start state.
     */
    private final NativeRunner.NotificationHandler emuNotificationHandler = (notification, value)  -> {
        if(notification == 17) {
            EmuEvents.raiseEmuEvent(4103, value);
        } else if (notification == 15) {
            EmuEvents.raiseEmuEvent(4101, value);
        } else if (notification == EmuConsts.EmuNotification.kEmuFaultError.getValue()) {
            Log.e("RetroRunner", "fault error: " + EmuConsts.RuntimeError.fromValue(value));
            EmuEvents.raiseEmuEvent(4102, value);
        } else if(notification == 18){
            // microphone request: value > 0 starts recording, otherwise stops it
            if(!canRecordAudio) {
                // Requests are ignored until RECORD_AUDIO is granted; only checkAudioPermission
                // and the permission result set canRecordAudio.
                return;
            }
            // The runner is created on the first request and reused for every later start and stop
            // toggle.
            if(audioRecordRunner == null){
                audioRecordRunner = new AudioRecordRunner();
            }
            if(value > 0) {
                audioRecordRunner.start();
            } else {
                audioRecordRunner.stop();
            }
        } else if(notification == 19){
            // Setting processStoped before finishing makes a pending tryStop return without
            // killing the process.
            processStoped = true;
            finish();
        } else if(notification == 21){
            // The start-state load is posted to the main looper 500 ms later instead of running
            // inside the notification callback.
            new Handler(Looper.getMainLooper()).postDelayed(this::loadStartState, 500);
        }
    };

    ViewDragHelper dragHelper;
    private volatile boolean resetVpViewOnResume = true;
    /**
     * Accepts a broadcast list of exactly four device ids as the new player binding; a list of any
     * other size, or none, is ignored. Setting resetVpViewOnResume makes the next onResume decide
     * again whether to hide the virtual pad.
     */
    private final BroadcastReceiver portsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<Integer> ports = intent.getIntegerArrayListExtra("PORTS");
            if (ports != null && ports.size() == 4) {
                Log.i("RetroRunner", "receiver ports " + ports);
                initBindPorts(ports);
                resetVpViewOnResume = true;
            }
        }
    };
    private boolean processStoped = false;
    VPEventCallback vpEventCallback = new VPEventCallback() {
        @Override
        public void onAxisEvent(int id, float x, float y) {
            // left stick
            if(id == 20){
                retroRunnerView.updateAxisState(0,0, x,y);
            } else if(id == 21){
                // right stick
                retroRunnerView.updateAxisState(0,1, x,y);
            }
        }

        @Override
        public void onButtonEvent(int action, int keyCode) {
            // Action 1 is a press and anything else a release. The checks run in a fixed order and
            // the first match returns: macro keys, then the menu hotkey, then offset turbo codes,
            // then configured turbos, and last a plain button on port 0.
            boolean isDown = action == 1;
            if (isDown && runnerArgument.buttonHapticFeedback) {
                vibratorMgr.vibrate(50, 120);
            }
            // macro keys
            if(keyCode >= 313 && keyCode <= 316){
                 // Macros fire only on press; their release is consumed here, so it never reaches
                 // the emulator as a button.
                 if (isDown) {
                     fireMacroKey(keyCode);
                 }
                 return;
            }
            // Virtual pad keys use device id -1 in the hotkey mask, kept apart from the physical
            // players.
            if(checkMenuHotkey(isDown, keyCode, -1)) {
                return;
            }
            
            // if is turbo keycode
            if(keyCode > 218103808) {
                // In car mode an offset turbo code is swallowed without any effect.
                if(isCarMode) {
                    return;
                }
                // The turbo target is the code minus the offset, so 218103808 + 96 gives target
                // 96. The full code itself serves as the turbo id for both add and remove, so a
                // press and its release always refer to the same turbo. Both intervals are fixed
                // at 10 and 5.
                int realKeyCode = keyCode - 218103808;
                if(isDown) {
                    NativeRunner.addTurboKey(0, keyCode, realKeyCode, 10, 5);
                } else {
                    NativeRunner.removeTurboKey(0, keyCode);
                }
                return;
            }

            // Configured turbos use the trigger key itself as the turbo id and take the target key
            // and both intervals from the KeyTurbo entry.
            if(turboKeys.get(keyCode) != null) {
                KeyTurbo keyTurbo = turboKeys.get(keyCode);
                if(action == 1) {
                    NativeRunner.addTurboKey(0, keyCode, keyTurbo.getKeyValue(), keyTurbo.getToDownInterval(), keyTurbo.getToUpInterval());
                } else {
                    NativeRunner.removeTurboKey(0, keyCode);
                }
                return;
            }

            retroRunnerView.updateButtonState(0, isDown, keyCode);
        }
    };

    /**
     * Type 1 means a device was added and fills the first empty slot. Type -1 clears every slot
     * bound to the removed id so the slot can be reused. Objects.equals compares the boxed ids by
     * value.
     */
    RRFunc.F2<Integer, Integer> deviceChangeCallback = (deviceId, type) -> {
        if (type == 1) {
            Log.i("RetroRunner", "device added:" + deviceId);
            autoBindJoystickToEmptySlot();
        } else if (type == -1) {
            Log.i("RetroRunner", "device removed:" + deviceId);
            for (int i = 0; i < 4; i++) {
                if (Objects.equals(autoPorts.get(i), deviceId)) {
                    autoPorts.set(i, EMPTY_PORT);
                }
            }
        }
    };
    /**
     * Pause mutes emulator audio on focus loss, and resume restores it only while the user setting
     * audioEnabled is still on. Volume change callbacks do nothing.
     */
    AudioFocusController.OnAudioFocusChangeListener audioFocusChangeListener = new AudioFocusController.OnAudioFocusChangeListener() {
        @Override
        public void decreaseVolume() {
        }

        @Override
        public void increaseVolume() {
        }

        @Override
        public void pause() {
            Logger.w("audio paused.");
            retroRunnerView.setAudioEnabled(false);
        }

        @Override
        public void resume() {
            if(runnerArgument.audioEnabled) {
                Logger.w("audio resume");
                retroRunnerView.setAudioEnabled(runnerArgument.audioEnabled);
            }else {
                Logger.w("audio resume, but user disabled.");
            }
        }
    };

    /**
     * A menu result waiting to be applied. handleMenuResult stores it, and processExternalIntent
     * consumes it once, either at once or on the next resume.
     */
    Intent externalIntent = null;
    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the activity result API requires; every external menu and picker launches through it.
     */
    public ActivityResultLauncher<Intent> menuResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::handleMenuResult
    );

    private static void onLoadStateDone(Boolean res) {
        // do nothing
    }

    /**
     * Logs each notch rectangle reported for the display; a display without a notch logs nothing.
     */
    private static void logNotchRects(@NonNull INotchScreen.NotchScreenInfo info) {
        if(!info.hasNotch){
            return ;
        }
        for (Rect rect : info.notchRects) {
            Log.d("notch screen Rect =  %s", rect.toShortString());
        }

    }

    /**
     * Wall-clock time of the last external menu launch; tryOpenExternalMenu uses it to drop
     * repeats within 500 ms.
     */
    long previousMenuOpenTime = 0;

    /**
     * Builds the session in a fixed order. runnerArgument must exist before the view, the strings
     * and the virtual pad. The pad must exist before setupView and parseKeySpriteFromIntent, which
     * press its buttons. Then come the initial port binding, the broadcast receiver, macros and
     * turbos from the launch intent, the requested orientation, and for NDS the microphone
     * permission check.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w("RetroRunner", "RetroRunnerActivity#onCreate - " + (savedInstanceState != null ? "savedInstanceState" : "no savedInstanceState"));

        // Car mode uses its own layout; both layouts must provide every id looked up in this
        // class.
        setContentView(isCarMode ? R.layout.rr_emu_car : R.layout.rr_emu);

        viewRoot = findViewById(R.id.retro_runner_root);
        gameContainer = findViewById(R.id.game_container);
        fastMenuToggle = findViewById(R.id.rr_menu_fast_menu_toggle);
        fastMenuToggle.setOnClickListener(this::onToggleFastMenu);

        runnerArgument = RunnerArgument.createWithIntent(getIntent());
        languageStrings = new Strings(runnerArgument.getLanguage());

        // The game view fills gameContainer; -1 is MATCH_PARENT for both dimensions.
        retroRunnerView = new RetroRunnerView(this, runnerArgument);
        retroRunnerView.setExternalNotificationHandler(emuNotificationHandler);
        retroRunnerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // Save RAM support is turned off for arcade games.
        if(runnerArgument.getIsARCADE()) {
            retroRunnerView.setSupportSaveRam(false);
        }
        if(isCarMode) {
            retroRunnerView.setAspectRatio(AspectRatio.FullScreen);
        }
        gameContainer.addView(retroRunnerView);
        // Publishes the argument through the content provider; onDestroy sets it back to null.
        RetroRunnerContentProvider.setRunnerArgument(this, runnerArgument);
        resetMenuKeyMap();

        setupVirtualPad();
        setupView();
        CommunicateManager.getInstance().addListener(commandListener);
        // Four ports in the launch intent bind the players directly; otherwise connected devices
        // are bound automatically.
        initBindPorts(getIntent().getIntegerArrayListExtra("PORTS"));
        Log.d("RetroRunner", "autoPorts:" + Arrays.toString(autoPorts.toArray()));
        vibratorMgr = VibratorMgr.createVibrator(this);

        // From API 33 the receiver is registered through CompatUtils.registerExportedReceiver;
        // older releases use the plain registerReceiver call with the same action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU/*33*/) {
            CompatUtils.registerExportedReceiver(this, portsReceiver, new IntentFilter("com.valranex.message.ports"));
        } else {
            registerReceiver(portsReceiver, new IntentFilter("com.valranex.message.ports"));
        }
        parseKeySpriteFromIntent(getIntent());
        parseKeyTurbosFromIntent(getIntent());

        int orientation = runnerArgument.getInitOrientation();
        // A negative initial orientation leaves the current requested orientation untouched.
        if (orientation >= 0) {
            setRequestedOrientation(orientation);
        }

        if (runnerArgument.getPlatform().equalsIgnoreCase("nds")) {
            checkAudioPermission();
        }

    }

    /**
     * Calls are logged and dropped without calling super, so recreate() never rebuilds this
     * activity or its running emulator.
     */
    @Override
    public void recreate() {
        Log.w("RetroRunner", "RetroRunnerActivity#recreate - " + this + ", ignored....");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        Log.e("RetroRunner", "Config: " + newConfig.toString());
        super.onConfigurationChanged(newConfig);
    }

    /**
     * If RECORD_AUDIO is already granted the microphone is enabled at once. Otherwise a request
     * with code 1001 is made, and onRequestPermissionsResult enables it only when the first result
     * is granted. A denial leaves canRecordAudio false, so microphone notifications stay ignored.
     */
    private void checkAudioPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1001);
        } else {
            Logger.d("nds mic support: YES");
            canRecordAudio = true;
        }
    }

    @Override
    public void
    onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, int deviceId) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId);
        if(requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.d("nds mic support: YES");
                canRecordAudio = true;
            }
        }
    }

    /**
     * Sets up the four player slots. For example, with no ports given and devices 12 and 8
     * connected, the first pass puts 8 in slot 0 and the second puts 12 in slot 1. The last two
     * passes find no spare device and change nothing.
     */
    private void initBindPorts(List<Integer> ports) {
        // Pads the list to four slots, so later get(i) and set(i) calls on indices 0 to 3 stay in
        // range.
        for (int i = autoPorts.size(); i < 4; i++) {
            autoPorts.add(EMPTY_PORT);
        }
        if (ports != null && ports.size() == 4) {
            // The given list itself becomes autoPorts, so it must hold four entries; the device
            // change callback is not registered on this path.
            autoPorts = ports;
        }else {
            // Registers for hot-plug changes, then runs four binding passes; each pass fills at
            // most one slot.
            RRSimpleDeviceManager.getInstance(this).addDeviceChangeCallback(deviceChangeCallback);
            for (int i = 0; i < 4; i++) {
                autoBindJoystickToEmptySlot();
            }
        }
    }

    /**
     * Binds the lowest unbound device id to the lowest empty slot. For slots [5, EMPTY, EMPTY,
     * EMPTY] and devices [9, 5, 7], id 5 is removed as already bound and the rest sort to [7, 9],
     * so slot 1 gets 7. With no empty slot or no spare device nothing changes.
     */
    private void autoBindJoystickToEmptySlot() {
        ArrayList<Integer> jys = RRSimpleDeviceManager.getInstance(this).getDeviceIds();
        // This loop only logs each known device by id and name.
        for (Integer deviceId: jys) {
            InputDevice d = InputDevice.getDevice(deviceId);
            if(d != null) {
                String name = d.getName();
                Log.i("RetroRunner", "device, id: " + d.getId() + ", name:" + (TextUtils.isEmpty(name) ? "null" : name));
            }
        }
        int emptySlotIndex  = -1;
        for (int i = 0; i < 4; i++) {
            Integer port = autoPorts.get(i);
            if(port == EMPTY_PORT) {
                if(emptySlotIndex == -1) {
                    emptySlotIndex = i;
                }
                continue;
            }
            // port is a boxed Integer, so this is List.remove(Object), which removes by value and
            // not by index.
            jys.remove(port);
        }
        Collections.sort(jys);
        if(emptySlotIndex >= 0 && !jys.isEmpty()) {
            autoPorts.set(emptySlotIndex, jys.get(0));
            Log.i("RetroRunner", "auto bind device to port:" + emptySlotIndex + " device:" + jys.get(0));
        }
    }

    /**
     * Runs at most once per setting of resetVpViewOnResume, which starts true and is set again by
     * the ports broadcast. If any slot holds a physical device, the virtual buttons are hidden,
     * passing the TV-mode flag. It never shows them, and manual toggles clear the flag so a resume
     * does not override them.
     */
    private void hideVpViewIfNeed() {
        if (!resetVpViewOnResume) return;

        resetVpViewOnResume = false;
        boolean hasAwake = false;
        for (Integer port : autoPorts) {
            if (port != EMPTY_PORT) {
                hasAwake = true;
                break;
            }
        }
        Log.d("RetroRunner", "hideVpViewIfNeed: " + hasAwake);
        if (hasAwake) {
            // 隐藏虚拟按键
            VirtualControllerView v = vpView;
            boolean isTvMode = runnerArgument.isTvMode();
            // Visibility changes lock on the pad view, like the other visibility and
            // pending-change updates in this class.
            synchronized (v) {
                v.setButtonsVisibility(false, isTvMode);
            }
        }
    }

    /**
     * Loads the start state only when the argument names one and that file exists; otherwise it
     * does nothing.
     */
    private void loadStartState() {
        String initState = runnerArgument.getStartWithState();
        if (initState != null) {
            if(new File(initState).exists()){
                NativeRunner.loadStateAsync(initState);
            }
        }
    }

    /**
     * Returns true when the key toggled the menu and must not reach the emulator. Menu, Back and
     * codes 256 and 257 toggle it on press. SELECT and START set or clear bits 1 and 2 in the
     * device's mask. Once the mask reads 3, for example SELECT pressed and then START, the menu
     * toggles and that event is consumed. In edit mode no key counts as a hotkey.
     */
    private boolean checkMenuHotkey(boolean isDown, int keyCode, int deviceId) {
        if(vpView.editMode) {
            return false;
        }
        int menuKeyMapValue = getMenuKeyMapValue(deviceId);
        if (isDown) {
            if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
                menuKeyMap.put(deviceId, menuKeyMapValue | 1);
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
                menuKeyMap.put(deviceId, menuKeyMapValue | 2);
            }
            if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == 256 || keyCode == 257 || keyCode == KeyEvent.KEYCODE_BACK)) {
                onToggleFastMenu(fastMenuToggle);
                return true;
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
                menuKeyMap.put(deviceId, menuKeyMapValue & (~1));
            }
            if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
                menuKeyMap.put(deviceId, menuKeyMapValue & (~2));
            }
        }
        // SELECT and START held together toggle the menu
        if (getMenuKeyMapValue(deviceId) == 3) {
            onToggleFastMenu(fastMenuToggle);
            return true;
        }
        return false;
    }

    /**
     * Queues the key sequence of the macro bound to keyCode on port 0. When the macro has a
     * direction check, the value read at its memory segment and offset decides which key list
     * getKeys returns; without a check the matching list is used. An unknown code only logs a
     * warning.
     */
    private void fireMacroKey(int keyCode) {
        if (!macroKeys.isEmpty() && macroKeys.containsKey(keyCode)) {
            KeySprite keySprite = macroKeys.get(keyCode);
            if (keySprite != null) {
                KeySprite.DirectionCheck dirCheck = keySprite.getDirCheck();
                boolean directionMatches;
                if (dirCheck != null) {
                    long current = NativeRunner.readMemory(dirCheck.segment, dirCheck.offset, dirCheck.memLength);
                    Log.w("RetroRunner", "fireMacroKey: dirCheck, current:" + current + ", rightValue:" + dirCheck.directionValue);
                    // -4660 counts as a match as well
                    directionMatches = current == -4660L || current == dirCheck.directionValue;
                } else {
                    directionMatches = true;
                }
                for (KeySprite.Key key : keySprite.getKeys(directionMatches)) {
                    NativeRunner.addSequenceKey(0, key.keyCode, key.timeToDown, key.timeToUp);
                }
            }
            return;
        }
        Log.w("RetroRunner", "fireMacroKey: no macro key found for " + keyCode);
    }

    private void onDumpRamCommand(View v) {
        NativeRunner.dumpRam();
    }

    private void applyAspectRatio(AspectRatio aspectRatio) {
        retroRunnerView.setAspectRatio(aspectRatio);
    }

    /**
     * Sets the orientation and, for NDS, writes the screen layout variable under both core
     * variable names: side by side for either landscape, stacked for every other value.
     */
    private void applyOrientation(Integer orientation) {
        setRequestedOrientation(orientation);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            if ("nds".equals(platform)) {
                retroRunnerView.updateCoreVariable("melonds_screen_layout", "Left/Right");
                retroRunnerView.updateCoreVariable("desmume_screens_layout", "left/right");
            }
        } else {
            if ("nds".equals(platform)) {
                retroRunnerView.updateCoreVariable("melonds_screen_layout", "Top/Bottom");
                retroRunnerView.updateCoreVariable("desmume_screens_layout", "top/bottom");
            }
        }
    }

    /**
     * Swaps disks by ejecting, selecting the index and reinserting, in that order;
     * processExternalIntent case 17 uses the same sequence.
     */
    private void handleDiskChanged(Integer index) {
        NativeRunner.setDiskEjected(true);
        NativeRunner.setDiskIndex(index);
        NativeRunner.setDiskEjected(false);
        Toast.makeText(this, languageStrings.DiskChangeSuccess + ": " + index, Toast.LENGTH_SHORT).show();
    }

    private void handleSaveStateResult(Boolean res) {
        if (res) {
            Toast.makeText(this, languageStrings.StateSaved, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, languageStrings.UnknownError, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps the picked list index 0 to 5 onto save types 1 to 6 of doVirtualPadSaveConfig, matching
     * the order of the six dialog items; any other index does nothing. It returns Unit because it
     * is passed as a Kotlin Function2.
     */
    private Unit handleVirtualPadSaveConfigPicked(String title, Integer index) {
        if (index >= 0 && index < 6) {
            doVirtualPadSaveConfig(index + 1);
        }
        return Unit.INSTANCE;
    }

    /**
     * Same mapping for the four-item dialog: indices 0 to 3 become save types 1 to 4.
     */
    private Unit handleCheckTimePoint(String title, Integer index) {
        if (index >= 0 && index < 4) {
            doVirtualPadSaveConfig(index + 1);
        }
        return Unit.INSTANCE;
    }

    /**
     * The fallback dialog's slot goes through unchanged as the save type.
     */
    private void handleSaveConfigSlot(
            Integer slot) {
        doVirtualPadSaveConfig(slot);
    }

    /**
     * Runs 6 s after an exit command. If the native side already reported a stop (notification
     * 19), it does nothing. Otherwise it finds its own pid in the running process list and kills
     * that process. It returns quietly when the service or the list is unavailable.
     */
    private void tryStop() {
        Logger.e("RetroRunner", "try stop run.");
        if(processStoped){
            return;
        }

        int pid = android.os.Process.myPid();
        ActivityManager iActMag = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (iActMag == null) return;
        List<ActivityManager.RunningAppProcessInfo> procList = iActMag.getRunningAppProcesses();
        if (procList == null || procList.isEmpty()) return;

        for (ActivityManager.RunningAppProcessInfo proc : procList) {
            if (proc.pid == pid) {
                Logger.e("RetroRunner", "try stop current process: " + proc.processName);
                android.os.Process.killProcess(pid);
            }
        }
    }

    /**
     * Density must be set on VPComponent before the pad view is built. Button ids 18, 12 and 13
     * get localized labels, and NDS cores chosen by name prefix get speed level 104 or 106. The
     * pad is inserted at child index 1 of the root, then both layouts are loaded with saved files
     * allowed, portrait first.
     */
    private void setupVirtualPad() {
        NotchScreenManager.getInstance().getNotchInfo(this, RetroRunnerActivity::logNotchRects);

        VPComponent.density = getResources().getDisplayMetrics().density;

        vpView = new VirtualControllerView(this, runnerArgument.getPlatform());

        // 设置按钮文本
        vpView.setButtonLabel(18, languageStrings.VP_MenuTitle);
        vpView.setButtonLabel(12, languageStrings.VP_SelectTitle);
        vpView.setButtonLabel(13, languageStrings.VP_StartTitle);
        if (runnerArgument.getPlatform().equalsIgnoreCase("nds")) {
            String coreName = runnerArgument.getCoreName();
            if (coreName.startsWith("melonds")) {
                vpView.setSpeedLevel(104);
            } else if (coreName.startsWith("desmume")) {
                vpView.setSpeedLevel(106);
            }
        }
        vpView.setFocusable(false);
        vpView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewRoot.addView(vpView, 1);
        vpView.loadLayouts(vpEventCallback, findVPLayoutConfig(true, false), findVPLayoutConfig(false, false), false);
    }

    /**
     * Opens the configured external menu with the session state as extras and returns true. It
     * returns false when no class is configured, when called within 500 ms of the last open (for
     * example at 1300 ms after an open at 1000 ms), or when the class cannot be loaded or
     * launched. The result comes back through handleMenuResult.
     */
    private boolean tryOpenExternalMenu() {

        try {
            String menuName = runnerArgument.getExternalMenuActivityClass();
            if (TextUtils.isEmpty(menuName)) {
                return false;
            }
            long now = System.currentTimeMillis();
            if (now - previousMenuOpenTime < 500) {
                Log.w("RetroRunner", "Menu is already opened, ignore this request");
                return false;
            }
            previousMenuOpenTime = now;
            Class<?> menuClazz = Class.forName(menuName);
            Intent intent = getIntentForStartActivity(menuClazz);

            intent.putExtra("DISKS", NativeRunner.getDiskCount());
            intent.putExtra("SPEED", currentGameSpeed);
            intent.putExtra("ROM", runnerArgument.getRomPath());
            intent.putExtra("Orientation", getRequestedOrientation());
            intent.putExtra("AspectRatio", retroRunnerView.getAspectRatio().getRawValue());
            intent.putExtra("HapticFeedback", runnerArgument.buttonHapticFeedback);
            intent.putExtra("AudioEnabled", runnerArgument.audioEnabled);
            intent.putExtra("VpViewVisibility", vpView.getButtonsVisibility());
            menuResultLauncher.launch(intent);
            isMenuOn = true;
            return true;
        }catch (Exception e) {
            Log.e("RetroRunner", "tryOpenExternalMenu error: " + e.getMessage());
        }
        return false;
    }

    /**
     * Ignored while the pad is being edited; otherwise it tries the external menu and drops the
     * return value.
     */
    private void onToggleFastMenu(View menuToggle) {
        if(vpView.editMode){
            // at edit mode, can not toggle fast menu, ignore
            return;
        }
        tryOpenExternalMenu();
    }

    /**
     * Wires the built-in fast-menu buttons and the pad edit menu. Car mode hides six of the
     * entries, and stage select and fast cast show only when the argument enables them. With an
     * external menu configured, the built-in menu container is hidden and pad button 18 is
     * pressed.
     */
    private void setupView() {
        // 设置悬浮按钮为不可获取焦点
        findViewById(R.id.rr_menu_fast_menu_toggle).setFocusable(false);
        findViewById(R.id.rr_menu_open_menu).setOnClickListener(this::onFastMenuCommand);
        findViewById(R.id.rr_menu_fast_save_state).setOnClickListener(this::onFastMenuCommand);
        findViewById(R.id.rr_menu_fast_load_state).setOnClickListener(this::onFastMenuCommand);
        findViewById(R.id.rr_menu_state_mgr).setOnClickListener(this::onFastMenuCommand);
        findViewById(R.id.rr_menu_cheat_code).setOnClickListener(this::onFastMenuCommand);
        findViewById(R.id.rr_menu_button_map).setOnClickListener(this::onFastMenuCommand);
        findViewById(R.id.rr_menu_fast_layout).setOnClickListener(this::onFastMenuCommand);
        findViewById(R.id.rr_menu_orientation).setOnClickListener(this::onFastMenuCommand);
        findViewById(R.id.rr_menu_virtual_key).setOnClickListener(this::onFastMenuCommand);
        findViewById(R.id.rr_menu_reset).setOnClickListener(this::onFastMenuCommand);
        findViewById(R.id.rr_menu_exit).setOnClickListener(this::onFastMenuCommand);

        findViewById(R.id.rr_menu_speed_x2).setOnClickListener(this::onFastMenuCommand);
        findViewById(R.id.rr_menu_test).setOnClickListener(this::onTestCommand);
        findViewById(R.id.rr_menu_disk_control).setOnClickListener(this::onDiskControlCommand);
        findViewById(R.id.rr_menu_virtual_key_scale).setOnClickListener(this::onButtonScaleCommand);
        findViewById(R.id.rr_menu_debug_dump_ram).setOnClickListener(this::onDumpRamCommand);
        if(isCarMode) {
            findViewById(R.id.rr_menu_open_menu).setVisibility(View.GONE);
            findViewById(R.id.rr_menu_cheat_code).setVisibility(View.GONE);
            findViewById(R.id.rr_menu_button_map).setVisibility(View.GONE);
            findViewById(R.id.rr_menu_orientation).setVisibility(View.GONE);
            findViewById(R.id.rr_menu_virtual_key).setVisibility(View.GONE);
            findViewById(R.id.rr_menu_speed_x2).setVisibility(View.GONE);
        }
        findViewById(R.id.rr_menu_stage_select).setOnClickListener(this::onStageSelect);
        findViewById(R.id.rr_menu_fast_cast).setOnClickListener(this::onFastCastConfig);
        findViewById(R.id.rr_menu_stage_select).setVisibility(runnerArgument.getStageSelect() ? View.VISIBLE : View.GONE);
        findViewById(R.id.rr_menu_fast_cast).setVisibility(runnerArgument.getFastCast() ? View.VISIBLE : View.GONE);

        // 注册虚拟按键菜单按钮事件
        virtualPadMenu = findViewById(R.id.rr_vp_menu);

        findViewById(R.id.rr_vp_menu_toggle).setOnClickListener(this::onVirtualPadMenuToggle);
        findViewById(R.id.rr_vp_menu_action_zoom_in).setOnClickListener(this::onVirtualPadZoomIn);
        findViewById(R.id.rr_vp_menu_action_zoom_out).setOnClickListener(this::onVirtualPadZoomOut);
        findViewById(R.id.rr_vp_menu_action_toggle).setOnClickListener(this::onVirtualPadToggleEnable);
        findViewById(R.id.rr_vp_menu_action_save_config).setOnClickListener(this::onVirtualPadSaveConfig);
        findViewById(R.id.rr_vp_menu_action_exit).setOnClickListener(this::endVirtualPadEdit);

        ViewGroup setting = viewRoot;
        // The drag helper works on the root view; DragCallback lets only the pad edit menu be
        // dragged, and onTouchEvent feeds it only in edit mode.
        dragHelper = ViewDragHelper.create(setting, new DragCallback());

        if (!TextUtils.isEmpty(runnerArgument.getExternalMenuActivityClass())) {
            findViewById(R.id.rr_menu_container).setVisibility(View.GONE);

            vpView.pressButton(18);
        }
    }

    private void onVirtualPadMenuToggle(View v) {
        ViewGroup actionGroup = findViewById(R.id.rr_vp_menu_actions);
        if (actionGroup.getVisibility() == View.VISIBLE) {
            actionGroup.setVisibility(View.GONE);
        } else {
            actionGroup.setVisibility(View.VISIBLE);
        }
    }

    private void onSelectLayout() {
        LayoutPickDialog dialog = new LayoutPickDialog(this);
        dialog.setOnPickedAspectRation(this::applyAspectRatio);
        dialog.show();
    }

    private void onChangeOrientation() {
        OrientationPickDialog orientationPick = new OrientationPickDialog(this);
        orientationPick.setOnPickedOrientation(this::applyOrientation);
        orientationPick.show();
    }

    private void onVirtualPadToggleEnable(View v) {
        vpView.toggleSelected();
    }

    private void onVirtualPadZoomIn(View v) {
       vpView.releaseButtons();
    }
    private void onVirtualPadZoomOut(View v) {
        vpView.pressButtons();
    }

    /**
     * Hides the fast-menu container and launches the sprite activity by class name through the
     * menu launcher, so its result goes through handleMenuResult. A class that cannot be found is
     * only logged.
     */
    private void onFastCastConfig(View view) {
        findViewById(R.id.rr_menu_fast_menu_container).setVisibility(View.GONE);
        try {
            Class<?> stageSelectClass = Class.forName("com.valranex.libaidoo.GamepadSpriteActivity");
            Intent intent = getIntentForStartActivity(stageSelectClass);
            menuResultLauncher.launch(intent);
        }catch (Exception e) {
            Log.e("RetroRunner", "onFastCastConfig error: " + e.getMessage());
        }
    }

    /**
     * Same flow for the stage select activity; a loading failure is only logged.
     */
    private void onStageSelect(View view) {
        findViewById(R.id.rr_menu_fast_menu_container).setVisibility(View.GONE);
        try {
            Class<?> stageSelectClass = Class.forName("com.zenverex.emulator64.activities.SelectStageActivity");
            Intent intent = getIntentForStartActivity(stageSelectClass);
            menuResultLauncher.launch(intent);
        }catch (Exception e) {
            Log.e("RetroRunner", "startStageSelect error: " + e.getMessage());
        }
    }

    /**
     * Non-OK results are logged and dropped. An OK result is stored and applied now if the
     * activity is running; otherwise onResume applies it.
     */
    private void handleMenuResult(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            Log.w("RetroRunner", "Menu Result: " + result.getResultCode());
            return;
        }
        externalIntent = result.getData();
        if(isActivityRunning) {
            processExternalIntent();
        }
    }

    /**
     * Builds two fixed macros for pad codes 313 and 314, replacing any macros already held for
     * those codes.
     */
    private void setupTest() {
        KeySprite keySprite = new KeySprite();
        keySprite.setCore("fba2012");
        keySprite.setMacroId(313);
        keySprite.addKeys(
                new KeySprite.Key(20, 0, 2),
                new KeySprite.Key(19, 0, -1),
                new KeySprite.Key(97, 0, -1),
                new KeySprite.Key(19, -1, 0),
                new KeySprite.Key(97, -1, 0)
        );
        macroKeys.put(313, keySprite);

        KeySprite keySprite2 = new KeySprite();
        keySprite2.setCore("fba2012");
        keySprite2.setMacroId(314);

        keySprite2.addKeys(new KeySprite.Key(6291553L, 0, 1));
        macroKeys.put(314, keySprite2);
    }

    /**
     * Like setupTest, but macro 313 carries a direction check, so fireMacroKey picks its key list
     * from a memory read.
     */
    private void setupTestKovsh() {
        KeySprite keySprite = new KeySprite();
        keySprite.setCore("fba2012");
        KeySprite.DirectionCheck kovsh = new KeySprite.DirectionCheck(2, 70861L, 0, 1);
        keySprite.setDirCheck(kovsh);
        keySprite.setMacroId(313);

        keySprite.addKeys(
                new KeySprite.Key(20, 0, -1),
                new KeySprite.Key(22, 0, -1),

                new KeySprite.Key(20, -1, 0),
                new KeySprite.Key(22, -1, 0),

                new KeySprite.Key(97, 0, 0));

        macroKeys.put(313, keySprite);

        KeySprite keySprite2 = new KeySprite();
        keySprite2.setCore("fba2012");
        keySprite2.setMacroId(314);

        keySprite2.addKeys(new KeySprite.Key(6291553L, 0, 1));
        macroKeys.put(314, keySprite2);
    }

    /**
     * For each config port 0 to 4 it loads, in order, the workspace file, the platform file and
     * the file next to the ROM. All three write into the same KeyMap, so later files overwrite
     * matching keys. For platform NDS and port 1 the platform file is config/nds.1.keyconf. Maps
     * persist across resumes, so a key removed from a file stays mapped until the activity is
     * rebuilt.
     */
    private void findKeyMapConfigs() {
        String key_conf_0 = Paths.getPathInWorkspace("config/0.keyconf");
        String key_conf_platform = Paths.getPathInWorkspace("config/" + runnerArgument.getPlatform().toLowerCase());
        for (int port = 0; port < 5; port++) {
            loadMapConfigs(Paths.getPathInWorkspace("config/" + port + ".keyconf"), port);
            loadMapConfigs(key_conf_platform + "."+port+".keyconf", port);
            loadMapConfigs(runnerArgument.getRomPath()+"."+port+".keyconf", port);
        }
    }

    /**
     * Reads lines of the form from=to with integer key codes. Spaces are removed first, so "19 =
     * 20" maps 19 to 20. Lines shorter than three characters and lines that do not split into
     * exactly two fields are skipped. A missing file does nothing, and any read or number error is
     * logged and stops reading that file.
     */
    private void loadMapConfigs(String configPath, int port) {
        File keyConf = new File(configPath);
        if (!keyConf.exists()) return;
        try (BufferedReader reader = new BufferedReader(new FileReader(keyConf))) {
            String line;
            // An existing map for the port is extended, so entries from earlier files stay unless
            // a line overwrites them.
            KeyMap map = keyRemapMap.get(port);
            if (map == null) {
                map = new KeyMap(port);
            }
            while ((line = reader.readLine()) != null) {
                if (line.length() < 3) {
                    continue;
                }
                line = line.replace(" ", "");
                String[] fields = line.split("=");
                if (fields.length == 2) {
                    int from = Integer.parseInt(fields[0]);
                    int to = Integer.parseInt(fields[1]);
                    map.put(from, to);
                    Log.i("RetroRunner", "load key configs for[" + port + "] "
                            + " from[" + from + "]"
                            + " to[" + to + "]");
                }
            }
            keyRemapMap.put(port, map);
        } catch (Exception e) {
            Log.e("RetroRunner", "load key  configs for[" + port + "] " + " error: " + e.getMessage());
        }
    }

    /**
     * Returns layout JSON from the first source found: the game file beside Paths.getParent of the
     * ROM, then the core file, then the platform file, then the built-in platform layout (the
     * portrait variant first when isPortrait), and finally the built-in retro layout. ignoreSaved
     * skips the three files. Arcade and mame* platforms share the name mame, so portrait arcade
     * uses config/vp_mame_v_layout.json.
     */
    private String findVPLayoutConfig(boolean isPortrait, boolean ignoreSaved) {
        String platformConfig;
        String coreConfig;
        String gameConfig;
        String text;
        String platformName = runnerArgument.getPlatform().toLowerCase();
        if (platformName.equalsIgnoreCase("arcade") || platformName.startsWith("mame")) {
            platformName = "mame";
        }
        if (!ignoreSaved) {
            gameConfig = Paths.getParent(runnerArgument.getRomPath()) + (isPortrait ? "/vp_v": "/vp") + "_layout.json";
            if (new File(gameConfig).exists()) {
                Log.d("RetroRunner", "findVPLayoutConfig: gameConfig:" + gameConfig);
                text = Paths.readAllTextFromFile(gameConfig);
                return text;
            }

            coreConfig = Paths.getPathInWorkspace("config/vp_"+ runnerArgument.getCoreName().toLowerCase()  + (isPortrait ? "_v" : "") + "_layout.json");
            if(new File(coreConfig).exists()) {
                Log.d("RetroRunner", "findVPLayoutConfig: coreConfig:" + coreConfig);
                return Paths.readAllTextFromFile(coreConfig);
            }
            Log.w("RetroRunner", "findVPLayoutConfig: coreConfig not found:" + coreConfig);


            platformConfig =  Paths.getPathInWorkspace("config/vp_" + platformName + (isPortrait ? "_v" : "") + "_layout.json");

            if (new File(platformConfig).exists()) {
                Log.d("RetroRunner", "findVPLayoutConfig: platformConfig:" + platformConfig);
                text = Paths.readAllTextFromFile(platformConfig);
                return text;
            }
            Log.w("RetroRunner", "findVPLayoutConfig: platformConfig not found:" + platformConfig);
        }


        // fall back to the built-in layouts
          if (isPortrait) {
              text = VirtualControllerView.loadLayoutJson(this, platformName, "v");
              if (text != null) {
                  Log.d("RetroRunner", "findVPLayoutConfig: use default vConfig: " + platformName);
                  return text;
              }
          }
          text = VirtualControllerView.loadLayoutJson(this, platformName, null);
          if (text != null) {
              Log.d("RetroRunner", "findVPLayoutConfig: use default  hConfig: " + platformName);
              return text;
          }
          Log.e("RetroRunner", "findVPLayoutConfig: no config found for " +platformName + ", will use retro config.");
        text = VirtualControllerView.loadLayoutJson(this, "retro", null);
        return text;
    }

    /**
     * A device with no entry reads as 0, so a new device id starts with no menu keys held.
     */
    private int getMenuKeyMapValue(int deviceId) {
        Integer value = menuKeyMap.get(deviceId);
        return value == null ? 0 : value;
    }

    /**
     * Looks up the channel object through reflection and shows its list dialog with four config
     * actions. The language is Chinese when the language code contains zh or cn, English
     * otherwise. A pick goes to handleCheckTimePoint, and any failure is only printed.
     */
    @Deprecated(forRemoval = true)
    private void onCheckTimePoint(int timePoint) {
        try {
            Function2<String, Integer, Unit> callback = this::handleCheckTimePoint;
            String msg = "";

            // 调用ChannelUtils.getChannelAd().listDialog
            ChannelUtils utils = ChannelUtils.INSTANCE;
            Object channelUtilsInstance = ChannelUtils.class
                    .getField("INSTANCE").get(null);
            Object channelAd = ChannelUtils.class
                    .getDeclaredMethod("getChannelAd").invoke(channelUtilsInstance);

            Method listDialogMethod = IAd.class
                    .getDeclaredMethod("listDialog", String.class, List.class, Function2.class);

            String channelLanguage = runnerArgument.getLanguage();
            boolean isChinese = channelLanguage.contains("zh") || channelLanguage.contains("cn");
            Log.w("RetroRunner", "current language: " + channelLanguage);

            if (isChinese){
                msg = "配置管理";
            }else {
                msg = "Manage config";
            }

            ArrayList<String> items = new ArrayList<>();
            if (isChinese) {

                items.add("保存为平台配置");
                items.add("保存为核心配置");
                items.add("保存为游戏配置");
                items.add("删除游戏配置");

            } else {

                items.add("Save as platform config");
                items.add("Save as core config");
                items.add("Save as game config");
                items.add("delete game config");

            }

            Dialog dialogResult = (Dialog) listDialogMethod.invoke(channelAd, msg, items, callback);
            dialogResult.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows six config actions through the channel view's listDialog, found by reflection. A pick
     * goes to handleVirtualPadSaveConfigPicked, so the item order must match save types 1 to 6. If
     * any reflection step or the dialog fails, the built-in VPSaveConfigDialog is shown instead.
     */
    private void onVirtualPadSaveConfig(View view) {

        try {
            Function2<String, Integer, Unit> callback = this::handleVirtualPadSaveConfigPicked;
            String msg = "";

            // 调用ChannelUtils.getChannelView().listDialog
            ChannelUtils utils = ChannelUtils.INSTANCE;
            Object channelUtilsInstance = ChannelUtils.class
                    .getField("INSTANCE").get(null);
            Object channelView = ChannelUtils.class
                    .getDeclaredMethod("getChannelView").invoke(channelUtilsInstance);

            Method listDialogMethod = IChannelView.class
                    .getDeclaredMethod("listDialog", String.class, List.class, Function2.class);

            String channelLanguage = runnerArgument.getLanguage();
            boolean isChinese = channelLanguage.contains("zh") || channelLanguage.contains("cn");
            Log.w("RetroRunner", "current language: " + channelLanguage);

            if (isChinese){
                msg = "配置管理";
            }else {
                msg = "Manage config";
            }

            ArrayList<String> items = new ArrayList<>();
            if (isChinese) {

                items.add("保存为平台配置");
                items.add("保存为核心配置");
                items.add("保存为游戏配置");
                items.add("删除游戏配置");
                items.add("删除平台配置");
                items.add("重置");
            } else {

                items.add("Save as platform config");
                items.add("Save as core config");
                items.add("Save as game config");
                items.add("Delete game config");
                items.add("Delete platform config");
                items.add("Reset");

            }

            Dialog dialogResult = (Dialog) listDialogMethod.invoke(channelView, msg, items, callback);
            dialogResult.show();

        } catch (Exception e) {
            e.printStackTrace();
            VPSaveConfigDialog saveConfigDialog = new VPSaveConfigDialog(this);
            saveConfigDialog.setOnSaveToCallback(this::handleSaveConfigSlot);
            saveConfigDialog.show();
        }

    }

    /**
     * Types 1 to 3 save the current layout as the platform, core or game file. Type 4 deletes the
     * game file, and types 5 and 6 delete both the core and the platform file. Type 6 also reloads
     * the built-in layouts with saved files ignored. A portrait pad adds _v, so type 2 writes
     * config/vp_<core>_v_layout.json. Every type ends by leaving edit mode and resuming emulation.
     */
    private void doVirtualPadSaveConfig(int pathType) {
        String platform = runnerArgument.getPlatform().toLowerCase();
        if (platform.equalsIgnoreCase("arcade") || platform.startsWith("mame")) {
            platform = "mame";
        }
        Log.d("RetroRunner", "vp config , pathType: " + pathType);
        String configPath = null;
        if (pathType == 1) {
            configPath = Paths.getPathInWorkspace("config/vp_" + platform + (vpView.isPortrait ? "_v": "") +"_layout.json");
        } else if(pathType == 2) {
            configPath = Paths.getPathInWorkspace("config/vp_" + runnerArgument.getCoreName().toLowerCase() + (vpView.isPortrait ? "_v": "") +"_layout.json");
        } else if(pathType == 3) {
            configPath = Paths.getParent(runnerArgument.getRomPath()) + (vpView.isPortrait ? "/vp_v": "/vp") + "_layout.json";
        }
        // configPath is set only for types 1 to 3, so the remaining branches handle the delete and
        // reset types.
        if (!TextUtils.isEmpty(configPath)) {
            Log.d("RetroRunner", "doVirtualPadSaveConfig: " + configPath);
            vpView.saveConfig(configPath);
        } else if (pathType == 4) {
            // remove game config
            String gameConfig = Paths.getParent(runnerArgument.getRomPath()) + (vpView.isPortrait ? "/vp_v": "/vp") + "_layout.json";
            Paths.delete(gameConfig);
            Log.d("RetroRunner", "remove game config: " + gameConfig);
        } else if (pathType == 5 || pathType == 6) {
            // remove core config
            String coreConfig = Paths.getPathInWorkspace("config/vp_" + runnerArgument.getCoreName().toLowerCase() + (vpView.isPortrait ? "_v": "") +"_layout.json");
            Paths.delete(coreConfig);
            Log.d("RetroRunner", "remove core config: " + coreConfig);
            String platformConfig = Paths.getPathInWorkspace("config/vp_" + platform + (vpView.isPortrait ? "_v": "") +"_layout.json");
            Paths.delete(platformConfig);
            Log.d("RetroRunner", "remove platform config: " + platformConfig);

        }
        if(pathType == 6){
            vpView.loadLayouts(vpEventCallback, findVPLayoutConfig(true, true), findVPLayoutConfig(false, true), true);
            vpView.setEditMode(true);
        }

        endVirtualPadEdit(null);

    }

    
    /**
     * Goes through the fast-menu toggle, then enters pad edit mode, which pauses emulation.
     */
    private void onButtonScaleCommand(View view) {
        onToggleFastMenu(fastMenuToggle);
        beginVirtualPadEdit(view);
    }

    /**
     * With fewer than two disks a toast says there is nothing to change. Otherwise the picker
     * opens at the current index, and the choice goes to handleDiskChanged.
     */
    private void onDiskControlCommand(View view) {
        int count = NativeRunner.getDiskCount();
        if (count < 2) {
            Toast.makeText(this, languageStrings.NoDiskToChange, Toast.LENGTH_SHORT).show();
            return;
        }
        int currentIndex = NativeRunner.getDiskIndex();
        RRDiskPickDialog dialog = new RRDiskPickDialog(this, count, currentIndex);
        dialog.setOnPickedDisk(this::handleDiskChanged);
        dialog.show();
    }

    private void onTestCommand(View view) {
        onToggleFastMenu(fastMenuToggle);
        beginVirtualPadEdit(view);
    }

    /**
     * Dispatches on the clicked view id after first passing through onToggleFastMenu. Save and
     * load use slot 0.
     */
    private void onFastMenuCommand(View view) {
        int what = view.getId();
        onToggleFastMenu(fastMenuToggle);

        if (what == R.id.rr_menu_open_menu) {
            Intent intent = getIntentForStartActivity(RRMenuActivity.class);
            startActivity(intent);
        } else if (what == R.id.rr_menu_fast_save_state) {
            onSaveState(0);
        } else if (what == R.id.rr_menu_fast_load_state) {
            onLoadState(0);
        } else if (what == R.id.rr_menu_state_mgr) {
            Intent intent = getIntentForStartActivity(RRStateOperateActivity.class);
            intent.putExtra("Operate", "Save");
            startActivity(intent);
        } else if (what == R.id.rr_menu_cheat_code) {
            Intent intent = getIntentForStartActivity(RRCheatListActivity.class);
            startActivity(intent);
        } else if (what == R.id.rr_menu_button_map) {
            Intent intent = new Intent();
            intent.setClassName(getApplicationContext().getPackageName(), "com.zenverex.emulator64.activities.ButtonMappingActivity");
            intent.putExtra("extra_game_path", romPath);
            startActivity(intent);
        } else if (what == R.id.rr_menu_fast_layout) {
            onSelectLayout();
        } else if (what == R.id.rr_menu_orientation) {
            onChangeOrientation();
        } else if (what == R.id.rr_menu_speed_x2) {
            // Each press steps the speed through 1, 2, 4, 6 and back to 1. From 1 it jumps to 2,
            // otherwise it adds 2, and anything above 6 wraps to 1. The button title shows off or
            // the multiplier.
            if (currentGameSpeed == 1) {
                currentGameSpeed = 2.0;
            } else {
                currentGameSpeed += 2.0;
            }
            if (currentGameSpeed > 6.0) {
                currentGameSpeed = 1.0;
            }
            if (currentGameSpeed == 1.0) {
                ((RRMenuButtonSmallView) view).SetTitle("加速:关");
            } else {
                ((RRMenuButtonSmallView) view).SetTitle(String.format("加速:x%.0f", currentGameSpeed));
            }
            retroRunnerView.setFastForward(currentGameSpeed);
        } else if (what == R.id.rr_menu_reset) {
            retroRunnerView.resetEmu();
        } else if (what == R.id.rr_menu_exit) {
            finish();
        } else if (what == R.id.rr_menu_virtual_key) {
            // A manual toggle clears resetVpViewOnResume, so hideVpViewIfNeed does not undo the
            // choice on the next resume.
            resetVpViewOnResume = false;
            if (vpView.getButtonsVisibility()) {
                // 隐藏虚拟按键
                VirtualControllerView v = vpView;
                synchronized (v) {
                    v.setButtonsVisibility(false, false);
                }
            } else {
                // 开启虚拟按键
                VirtualControllerView v = vpView;
                synchronized (v) {
                    v.setButtonsVisibility(true, false);
                }
            }
        }
    }

    /**
     * Loads the slot asynchronously; the completion callback ignores the result.
     */
    private void onLoadState(int slot) {
        retroRunnerView.loadStateAsync(slot, RetroRunnerActivity::onLoadStateDone);
    }

    /**
     * Saves asynchronously; the result shows a saved or an error toast.
     */
    private void onSaveState(int slot) {
        retroRunnerView.saveStateAsync(slot, this::handleSaveStateResult);
    }

    /**
     * Swaps which NDS screen comes first while keeping the arrangement: TopBottom and BottomTop
     * trade places, as do LeftRight and RightLeft. The current layout is read from the core
     * variable named by the core's layout meta, and an unknown value leaves everything unchanged.
     */
    private void swapNdsScreen() {
        if (!"nds".equals(platform)) {
            return;
        }
        NDSOrientationUtil.ScreenLayoutMeta layoutMeta = NDSOrientationUtil.getScreenLayoutMeta(runnerArgument.getCoreName().toLowerCase());
        NDSOrientationUtil.LayoutType currentType = layoutMeta.getLayout(retroRunnerView.getCoreVariable(layoutMeta.varKey));

        String newValue = null;
        NDSOrientationUtil.LayoutType newType = NDSOrientationUtil.LayoutType.Unknown;
        if (currentType == NDSOrientationUtil.LayoutType.TopBottom) {
            newType = NDSOrientationUtil.LayoutType.BottomTop;
            newValue = layoutMeta.getLayoutValue(newType);
        } else if (currentType == NDSOrientationUtil.LayoutType.BottomTop) {
            newType = NDSOrientationUtil.LayoutType.TopBottom;
            newValue = layoutMeta.getLayoutValue(newType);
        } else if (currentType == NDSOrientationUtil.LayoutType.LeftRight) {
            newType = NDSOrientationUtil.LayoutType.RightLeft;
            newValue = layoutMeta.getLayoutValue(newType);
        } else if (currentType == NDSOrientationUtil.LayoutType.RightLeft) {
            newType = NDSOrientationUtil.LayoutType.LeftRight;
            newValue = layoutMeta.getLayoutValue(newType);
        }

        if (newValue != null) {
            Log.w("RetroRunner", "screen layout changes: " + currentType + "  ->  " + newValue);
            retroRunnerView.updateCoreVariable(layoutMeta.varKey, newValue);
            retroRunnerView.setCurrentNdsScreenLayout(newType);
        }
    }

    /**
     * Rotates the NDS layout between stacked and side by side while keeping the screen order.
     * Going to landscape, TopBottom becomes LeftRight and BottomTop becomes RightLeft; going to
     * portrait does the reverse. A layout already matching the target, or an unknown one, is left
     * as is.
     */
    private void changeNdsOrientation(boolean toPortrait) {
        NDSOrientationUtil.ScreenLayoutMeta layoutMeta = NDSOrientationUtil.getScreenLayoutMeta(runnerArgument.getCoreName().toLowerCase());
        NDSOrientationUtil.LayoutType currentType = layoutMeta.getLayout(retroRunnerView.getCoreVariable(layoutMeta.varKey));

        String newValue = null;
        NDSOrientationUtil.LayoutType newType = NDSOrientationUtil.LayoutType.Unknown;
        if (currentType == NDSOrientationUtil.LayoutType.TopBottom && !toPortrait) {
            newType = NDSOrientationUtil.LayoutType.LeftRight;
            newValue = layoutMeta.getLayoutValue(newType);
        } else if (currentType == NDSOrientationUtil.LayoutType.BottomTop && !toPortrait) {
            newType = NDSOrientationUtil.LayoutType.RightLeft;
            newValue = layoutMeta.getLayoutValue(newType);
        } else if (currentType == NDSOrientationUtil.LayoutType.LeftRight && toPortrait) {
            newType = NDSOrientationUtil.LayoutType.TopBottom;
            newValue = layoutMeta.getLayoutValue(newType);
        } else if (currentType == NDSOrientationUtil.LayoutType.RightLeft && toPortrait) {
            newType = NDSOrientationUtil.LayoutType.BottomTop;
            newValue = layoutMeta.getLayoutValue(newType);
        }

        if (newValue != null) {
            Log.w("RetroRunner", "screen layout changes: " + currentType + "  ->  " + newValue);
            retroRunnerView.updateCoreVariable(layoutMeta.varKey, newValue);
            retroRunnerView.setCurrentNdsScreenLayout(newType);
        }
    }

    /**
     * Clears the held-key bits for the virtual pad (-1) and ports 0 to 3. It runs on create and on
     * every resume, so a key held while leaving the activity does not leave a stale bit.
     */
    private void resetMenuKeyMap() {
        menuKeyMap.clear();
        for (int i = -1; i < 4; i++) {
            menuKeyMap.put(i, 0);
        }
    }

    /**
     * Order matters. Hotkey bits are reset and key maps reloaded before input resumes. The view
     * then resumes and audio focus is requested, a pending menu result is applied, and finally the
     * pad may be hidden for bound controllers.
     */
    @Override
    public void onResume() {
        super.onResume();
        resetMenuKeyMap();
        findKeyMapConfigs();
        retroRunnerView.onResume();
        requestAudioFocus();
        Log.i("RetroRunner", "RetroRunnerActivity#onResume");

        isMenuOn = false;
        processExternalIntent();

        hideVpViewIfNeed();
    }

    /**
     * Handles commands from CommunicateManager. 104 and 105 save or load the slot in data1, 102
     * resets, 101 closes the activity, and 107 and 108 open the layout and orientation pickers.
     * Null commands and other codes are ignored.
     */
    private void onMenuCommand(Command command) {
        if (command == null) {
            return;
        }
        switch (command.getCommand()) {
            case 104:
                int slot = (Integer) command.getData1();
                onSaveState(slot);
                break;
            case 105:
                slot = (Integer) command.getData1();
                onLoadState(slot);
                break;
            case 102:
                retroRunnerView.resetEmu();
                break;
            case 101:
                finish();
                break;
            case 107:
                onSelectLayout();
                break;
            case 108:
                onChangeOrientation();
                break;
        }
    }

    /**
     * Applies one menu result. The field is cleared before dispatch, so the same command is never
     * applied twice. In cases 14 to 18 an invalid value is logged and the command dropped.
     */
    private void processExternalIntent( ) {
        if (externalIntent == null) {
            Log.w("RetroRunner", "Menu command is null");
            return;
        }
        Intent intent = externalIntent;
        externalIntent = null;
        int command = intent.getIntExtra( "cmd" , 0);
        Log.w("RetroRunner", "Menu command: " + command);
        switch (command) {
            case 10:
                // Save state
                int slot = intent.getIntExtra("slot", -1);
                // A missing slot reads as -1 and skips the save.
                if (slot >= 0) {
                    onSaveState(slot);
                }
                break;
            case 11:
                // load state
                slot = intent.getIntExtra("slot", -1);
                if (slot >= 0) {
                    onLoadState(slot);
                }
                // Case 11 may carry a slot, a file path or both, and each one present starts a
                // load.
                String loadPath = intent.getStringExtra( "path" );
                if (!TextUtils.isEmpty(loadPath)) {
                    Log.i("RetroRunner", "load state from: " + loadPath);
                    NativeRunner.loadStateAsync(loadPath);
                }
                break;
            case 12:
                retroRunnerView.resetEmu();
                break;
            case 13:
                TextView nameView = findViewById(R.id.rr_tip_exit);
                nameView.setText(languageStrings.Exiting);
                findViewById(R.id.rr_tip_exit_container).setVisibility(View.VISIBLE);
                // The native side is asked to terminate first; if it has not reported a stop
                // within 6 s, tryStop kills the process.
                NativeRunner.terminate();
                // 退出，启动定时器
                new Handler().postDelayed(this::tryStop, 6000);
                break;
            case 14:
                int value = intent.getIntExtra("value", -1);
                // Valid aspect ratio values are 0 to 6.
                if (value < 0 || value > 6) {
                    Log.w("RetroRunner", "aspectRation is invalid: " + value);
                    return;
                }
                retroRunnerView.setAspectRatio(AspectRatio.valueOf(value));

                break;
            case 15:
                value = intent.getIntExtra("value", -1);
                // Only the four fixed landscape and portrait constants are accepted; any other
                // orientation value is rejected.
                if (value != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE &&
                        value != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT &&
                        value != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE &&
                        value != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    Log.w("RetroRunner", "orientation is invalid: " + value);
                    return;
                }
                setRequestedOrientation(value);
                if (value == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || value == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    if ("nds".equals(platform)) {
                        changeNdsOrientation(true);
                    }
                } else {
                    if ("nds".equals(platform)) {
                        changeNdsOrientation(false);
                    }

                }
                break;
            case 16:
                float scale = intent.getFloatExtra("value", 0);
                if (scale < 0.2) {
                    Log.w("RetroRunner", "scale is invalid: " + scale);
                    return;
                }
                break;
            case 17:
                int disksCount = NativeRunner.getDiskCount();
                value = intent.getIntExtra("value", -1);
                // The disk index must fall in [0, disk count), so with 3 disks only 0 to 2 are
                // accepted.
                if (value < 0 || value >= disksCount) {
                    Log.w("RetroRunner", "disk is invalid: " + value);
                    return;
                }
                NativeRunner.setDiskEjected(true);
                NativeRunner.setDiskIndex(value);
                NativeRunner.setDiskEjected(false);
                Toast.makeText(this, languageStrings.DiskChangeSuccess + ": " + value, Toast.LENGTH_SHORT).show();
                break;
            case 18:
                // A missing value reads as 0 and fails the [0.2, 10] check. An accepted speed also
                // becomes the base that the fast-menu speed button steps from.
                double speed = intent.getFloatExtra("value", 0);
                if (speed < 0.2 || speed > 10) {
                    Log.w("RetroRunner", "speed is invalid: " + speed);
                    return;
                }
                currentGameSpeed = speed;
                retroRunnerView.setFastForward(currentGameSpeed);
                break;
            case 19:
                doStageSelect(intent);
                break;
            case 20:
                doFastCastConfig(intent);
                break;
            case 21:
                beginVirtualPadEdit(null);
                break;
            case 22:
                // Same visibility toggle as the fast-menu entry, but it passes the TV-mode flag.
                resetVpViewOnResume = false;
                if (vpView.getButtonsVisibility()) {
                    // 隐藏虚拟按键
                    VirtualControllerView v = vpView;
                    boolean isTvMode = runnerArgument.isTvMode();
                    synchronized (v) {
                        v.setButtonsVisibility(false, isTvMode);
                    }
                } else {
                    // 开启虚拟按键
                    VirtualControllerView v = vpView;
                    boolean isTvMode = runnerArgument.isTvMode();
                    synchronized (v) {
                        v.setButtonsVisibility(true, isTvMode);
                    }
                }
                break;
            case 23:
                // Audio focus is requested again only when sound is turned back on.
                runnerArgument.audioEnabled = !runnerArgument.audioEnabled;
                Log.w("RetroRunner", "Audio will changed to: " + runnerArgument.audioEnabled);
                retroRunnerView.setAudioEnabled(runnerArgument.audioEnabled);
                if (runnerArgument.audioEnabled) {
                    requestAudioFocus();
                }
                break;
            case 24:
                runnerArgument.buttonHapticFeedback = !runnerArgument.buttonHapticFeedback;
                break;
            case 25:
                parseKeySpriteFromIntent(intent);
                break;
            case 26:
                parseKeyTurbosFromIntent(intent);
                break;
            case 27:
                // swap the joysticks of both layouts
                if(vpView == null || !vpView.joystickMismatch) {
                    break;
                }

                // Both layouts are toggled so portrait and landscape stay consistent, then the pad
                // is redrawn. Nothing happens unless the pad reports a joystick mismatch.
                VirtualControllerView vpv = vpView;
                if (vpv.portraitNodes != null) {
                    VirtualControllerView.toggleJoysticks(vpv.portraitNodes);
                }
                if (vpv.landscapeNodes != null) {
                    VirtualControllerView.toggleJoysticks(vpv.landscapeNodes);
                }
                vpView.invalidate();
                break;
            case 28:
                // command: swap dual screen for NDS games
                swapNdsScreen();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the state file named by the result; without a file nothing happens.
     */
    private void doStageSelect(Intent intent) {
        int stage = intent.getIntExtra("stage", -1);
        String stageFile = intent.getStringExtra("file");
        if (stageFile != null) {
            Log.i("RetroRunner", "doStageSelect: " + stageFile);
            NativeRunner.loadStateAsync(stageFile);
        }
    }

    /**
     * Extras macro1 to macro4 replace the macros for pad codes 313 to 316; a missing extra keeps
     * the current macro.
     */
    private void doFastCastConfig(Intent intent) {
        KeySprite macro1Key = intent.getParcelableExtra("macro1");
        KeySprite macro2Key = intent.getParcelableExtra("macro2");
        KeySprite macro3Key = intent.getParcelableExtra("macro3");
        KeySprite macro4Key = intent.getParcelableExtra("macro4");

        if (macro1Key != null) {
            Log.w("RetroRunner", "doFastCastConfig: m1:" + macro1Key.getKeys());
            macroKeys.put(313, macro1Key);
        }
        if (macro2Key != null) {
            Log.w("RetroRunner", "doFastCastConfig: m2:" + macro2Key.getKeys());
            macroKeys.put(314, macro2Key);
        }
        if (macro3Key != null) {
            Log.w("RetroRunner", "doFastCastConfig: m3:" + macro3Key.getKeys());
            macroKeys.put(315, macro3Key);
        }
        if (macro4Key != null) {
            Log.w("RetroRunner", "doFastCastConfig: m4:" + macro4Key.getKeys());
            macroKeys.put(316, macro4Key);

        }
    }

    /**
     * Stores each sprite under its macro id, replacing older ones. For every macro held under 313
     * to 316, pad button 14 to 17 is pressed. Pending changes are then applied to both layouts
     * under the pad lock and the pad is redrawn. All of this runs even when the intent has no
     * sprites, so buttons for macros already held are pressed again.
     */
    private void parseKeySpriteFromIntent(Intent intent) {
        ArrayList<KeySprite> keySprites = intent.getParcelableArrayListExtra("KEYSPRITES");
        if (keySprites != null) {
            for (KeySprite keySprite: keySprites) {
                macroKeys.put(keySprite.getMacroId(), keySprite);
                Logger.d("RetroRunner: set sprite key: " + keySprite.getMacroId() + " -> " + keySprite.getKeys().size());
            }
        }

        if(macroKeys.containsKey(313) && macroKeys.get(313) != null){
            vpView.pressButton(14);
        }
        if(macroKeys.containsKey(314) && macroKeys.get(314) != null){
            vpView.pressButton(15);
        } if(macroKeys.containsKey(315) && macroKeys.get(315) != null){
            vpView.pressButton(16);
        } if(macroKeys.containsKey(316) && macroKeys.get(316) != null){
            vpView.pressButton(17);
        }

        synchronized (vpView) {
            if(vpView.landscapeNodes != null){
                vpView.applyPendingChanges(vpView.landscapeNodes);
            }
            if(vpView.portraitNodes != null){
                vpView.applyPendingChanges(vpView.portraitNodes);
            }
            vpView.invalidate();
        }
    }

    /**
     * Clears all turbo bindings first, so an intent without KEYTURBOS leaves none. A later entry
     * with the same trigger key replaces an earlier one.
     */
    private void parseKeyTurbosFromIntent(Intent intent) {
        turboKeys.clear();
        ArrayList<KeyTurbo> newTurboKeys = intent.getParcelableArrayListExtra("KEYTURBOS");

        Logger.d("RetroRunner: set turbo key: ");
        if(newTurboKeys != null) {
            for (KeyTurbo keyTurbo: newTurboKeys) {
                turboKeys.put(keyTurbo.getTriggerKey(), keyTurbo);
                Logger.d("RetroRunner: set turbo key: " + keyTurbo.getTriggerKey() + " -> " + keyTurbo.getKeyValue());
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Touches reach the drag helper only in edit mode, which lets the pad edit menu be moved; the
     * event always continues to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 将触摸事件转发给拖动处理类
        if (vpView.editMode) {
            dragHelper.processTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
    /**
     * Turns hat axis values into dpad presses for one player, comparing with the last stored
     * direction so only changes are sent. Moving from right to left releases RIGHT and presses
     * LEFT in one step, and returning to 0 releases whichever was held. Returns true while either
     * axis is off centre or when a release was sent, which dispatchGenericMotionEvent uses to keep
     * the left stick off the dpad.
     */
    private boolean updateDPadState(int playerPort, double xMotion, double yMotion) {
        boolean changed = false;
        int x = 0;
        int y = 0;
        if (xMotion < 0.0) {
            x = -1;
            if (dpadState[playerPort * 2] == 0) {
                retroRunnerView.updateButtonState(playerPort, true, KeyEvent.KEYCODE_DPAD_LEFT);
                changed = true;
            } else if (dpadState[playerPort * 2] > 0) {
                retroRunnerView.updateButtonState(playerPort, false, KeyEvent.KEYCODE_DPAD_RIGHT);
                retroRunnerView.updateButtonState(playerPort, true, KeyEvent.KEYCODE_DPAD_LEFT);
                changed = true;
            }
        } else if (xMotion == 0.0) {
            if (dpadState[playerPort * 2] < 0) {
                retroRunnerView.updateButtonState(playerPort, false, KeyEvent.KEYCODE_DPAD_LEFT);
                changed = true;
            } else if (dpadState[playerPort * 2] > 0) {
                retroRunnerView.updateButtonState(playerPort, false, KeyEvent.KEYCODE_DPAD_RIGHT);
                changed = true;
            }
        } else {
            x = 1;
            if (dpadState[playerPort * 2] == 0) {
                retroRunnerView.updateButtonState(playerPort, true, KeyEvent.KEYCODE_DPAD_RIGHT);
                changed = true;
            } else if (dpadState[playerPort * 2] < 0) {
                retroRunnerView.updateButtonState(playerPort, false, KeyEvent.KEYCODE_DPAD_LEFT);
                retroRunnerView.updateButtonState(playerPort, true, KeyEvent.KEYCODE_DPAD_RIGHT);
                changed = true;
            }
        }
        if (yMotion < 0.0) {
            y = -1;
            if (dpadState[playerPort * 2 + 1] == 0) {
                retroRunnerView.updateButtonState(playerPort, true, KeyEvent.KEYCODE_DPAD_UP);
                changed = true;
            } else if (dpadState[playerPort * 2 + 1] > 0) {
                retroRunnerView.updateButtonState(playerPort, false, KeyEvent.KEYCODE_DPAD_DOWN);
                retroRunnerView.updateButtonState(playerPort, true, KeyEvent.KEYCODE_DPAD_UP);
                changed = true;

            }
        } else if (yMotion == 0.0) {
            if (dpadState[playerPort * 2 + 1] < 0) {
                retroRunnerView.updateButtonState(playerPort, false, KeyEvent.KEYCODE_DPAD_UP);
                changed = true;
            } else if (dpadState[playerPort * 2 + 1] > 0) {
                retroRunnerView.updateButtonState(playerPort, false, KeyEvent.KEYCODE_DPAD_DOWN);
                changed = true;

            }
        } else {
            y = 1;
            if (dpadState[playerPort * 2 + 1] == 0) {
                retroRunnerView.updateButtonState(playerPort, true, KeyEvent.KEYCODE_DPAD_DOWN);
                changed = true;
            } else if (dpadState[playerPort * 2 + 1] < 0) {
                retroRunnerView.updateButtonState(playerPort, false, KeyEvent.KEYCODE_DPAD_UP);
                retroRunnerView.updateButtonState(playerPort, true, KeyEvent.KEYCODE_DPAD_DOWN);
                changed = true;
            }
        }

        // The new direction is stored even when nothing was sent, so the next event compares
        // against it.
        dpadState[playerPort * 2] = x;
        dpadState[playerPort * 2 + 1] = y;

        if (xMotion != 0.0 || yMotion != 0.0) {
            return true;
        }

        return changed;
    }

    /**
     * Same transitions as updateDPadState, but for the left stick and with its own state array.
     * Any value past the dead zone counts as a full press, so 0.3 to the right presses RIGHT.
     */
    private void updateMotionToDpad(int playerPort, double xMotion, double yMotion) {
        int x;
        int y;
        if (xMotion < 0.0) {
            x = -1;
            if (dpadMotionState[playerPort * 2] == 0) {
                retroRunnerView.updateButtonState(playerPort, true, KeyEvent.KEYCODE_DPAD_LEFT);
            } else if (dpadMotionState[playerPort * 2] > 0) {
                retroRunnerView.updateButtonState(playerPort, false, KeyEvent.KEYCODE_DPAD_RIGHT);
                retroRunnerView.updateButtonState(playerPort, true, KeyEvent.KEYCODE_DPAD_LEFT);
            }
        } else if (xMotion == 0.0) {
            x = 0;
            if (dpadMotionState[playerPort * 2] < 0) {
                retroRunnerView.updateButtonState(playerPort, false, KeyEvent.KEYCODE_DPAD_LEFT);
            } else if (dpadMotionState[playerPort * 2] > 0) {
                retroRunnerView.updateButtonState(playerPort, false, KeyEvent.KEYCODE_DPAD_RIGHT);
            }
        } else { // xMotion > 0.0
            x = 1;
            if (dpadMotionState[playerPort * 2] == 0) {
                retroRunnerView.updateButtonState(playerPort, true, KeyEvent.KEYCODE_DPAD_RIGHT);
            } else if (dpadMotionState[playerPort * 2] < 0) {
                retroRunnerView.updateButtonState(playerPort, false, KeyEvent.KEYCODE_DPAD_LEFT);
                retroRunnerView.updateButtonState(playerPort, true, KeyEvent.KEYCODE_DPAD_RIGHT);
            }
        }
        if (yMotion < 0.0) {
            y = -1;
            if (dpadMotionState[playerPort * 2 + 1] == 0) {
                retroRunnerView.updateButtonState(playerPort, true, KeyEvent.KEYCODE_DPAD_UP);
            } else if (dpadMotionState[playerPort * 2 + 1] > 0) {
                retroRunnerView.updateButtonState(playerPort, false, KeyEvent.KEYCODE_DPAD_DOWN);
                retroRunnerView.updateButtonState(playerPort, true, KeyEvent.KEYCODE_DPAD_UP);

            }
        } else if (yMotion == 0.0) {
            y = 0;
            if (dpadMotionState[playerPort * 2 + 1] < 0) {
                retroRunnerView.updateButtonState(playerPort, false, KeyEvent.KEYCODE_DPAD_UP);
            } else if (dpadMotionState[playerPort * 2 + 1] > 0) {
                retroRunnerView.updateButtonState(playerPort, false, KeyEvent.KEYCODE_DPAD_DOWN);
            }
        } else { // yMotion > 0.0
            y = 1;
            if (dpadMotionState[playerPort * 2 + 1] == 0) {
                retroRunnerView.updateButtonState(playerPort, true, KeyEvent.KEYCODE_DPAD_DOWN);
            } else if (dpadMotionState[playerPort * 2 + 1] < 0) {
                retroRunnerView.updateButtonState(playerPort, false, KeyEvent.KEYCODE_DPAD_UP);
                retroRunnerView.updateButtonState(playerPort, true, KeyEvent.KEYCODE_DPAD_DOWN);
            }
        }
        dpadMotionState[playerPort * 2] = x;
        dpadMotionState[playerPort * 2 + 1] = y;

    }

    /**
     * Handles only events whose source equals SOURCE_JOYSTICK; all others go to super. The
     * device's slot in autoPorts picks the player, falling back to player 0. Axis values under
     * 0.05 in magnitude count as centred.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (event != null && event.getSource() == InputDevice.SOURCE_JOYSTICK) {
            int deviceId = event.getDeviceId();
            int playerPort = autoPorts.indexOf(deviceId);
            if (playerPort < 0) {
                playerPort = 0;
            }
            boolean dpadChanged = false;
            double hat_x = event.getAxisValue(MotionEvent.AXIS_HAT_X);
            double hat_y = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
            double lt = event.getAxisValue(MotionEvent.AXIS_LTRIGGER);
            double rt = event.getAxisValue(MotionEvent.AXIS_RTRIGGER);
            double x1 = event.getAxisValue(MotionEvent.AXIS_X);
            double y1 = event.getAxisValue(MotionEvent.AXIS_Y);
            double x2 = event.getAxisValue(MotionEvent.AXIS_Z);
            double y2 = event.getAxisValue(MotionEvent.AXIS_RZ);
            if(Math.abs(hat_x) < 0.05) {
                hat_x = 0;
            }
            if(Math.abs(hat_y) < 0.05) {
                hat_y = 0;
            }
            if(Math.abs(x1) < 0.05) {
                x1 = 0;
            }
            if(Math.abs(y1) < 0.05) {
                y1 = 0;
            }
            if(Math.abs(x2) < 0.05) {
                x2 = 0;
            }
            if(Math.abs(y2) < 0.05) {
                y2 = 0;
            }
            // The hat always drives the dpad. When axes are mapped to the dpad, the left stick is
            // used only if the hat reported nothing; otherwise X/Y feed stick 0 and Z/RZ feed
            // stick 1 as analog values.
            dpadChanged = updateDPadState(playerPort, hat_x, hat_y);
            if (runnerArgument.isMapAxisToDpad()) {
                if (!dpadChanged) {
                    updateMotionToDpad(playerPort, x1, y1);
                }
            } else {
                retroRunnerView.updateAxisState(playerPort,0, (float) x1, (float) y1);
                // 右摇杆使用 Z/RZ 轴
                retroRunnerView.updateAxisState(playerPort,1, (float) x2, (float) y2);
            }

            return true;
        }
        return super.dispatchGenericMotionEvent(event);
    }

    /**
     * isActivityRunning is cleared first, so a menu result that arrives while paused is kept for
     * onResume.
     */
    @Override
    public void onPause() {
        isActivityRunning = false;
        retroRunnerView.onPause();
        super.onPause();
    }

    /**
     * Routes physical keys in a fixed order: the player's remap (or map 0 when none), the menu
     * hotkey, offset turbo codes, configured turbos, then the view. Only keys the view does not
     * handle fall through to the system. A device not bound to any slot acts as player 0.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        int deviceId = event.getDeviceId();
        int playerPort = autoPorts.indexOf(deviceId);
        if (playerPort < 0) {
            playerPort = 0;
        }
        // Remap keys are config ports, one above the player port; map 0 is the shared fallback.
        if(keyRemapMap.containsKey(playerPort + 1)) {
            KeyMap keyMap = keyRemapMap.get(playerPort + 1);
            keyCode = keyMap.get(keyCode, keyCode);
        }else if (keyRemapMap.containsKey(0)){
            KeyMap keyMap = keyRemapMap.get(0);
            keyCode = keyMap.get(keyCode, keyCode);
        }
        if (checkMenuHotkey(action == KeyEvent.ACTION_DOWN, keyCode, playerPort)) {
            return true;
        }
        // key codes above 218103808 carry a turbo key
        if (keyCode > 218103808 && !isCarMode) {
            Log.d("RetroRunner", "dispatchKeyEvent: " + event.getKeyCode() + ", mapped: " + keyCode);
            int realKeyCode = keyCode - 218103808;
            if(action == KeyEvent.ACTION_DOWN) {
                // The turbo id is the raw event key code, not the remapped one, so the press and
                // release of one physical key always match.
                NativeRunner.addTurboKey(playerPort, event.getKeyCode(), realKeyCode, 10, 5);
            } else {
                NativeRunner.removeTurboKey(playerPort, event.getKeyCode());
            }
            return true;
        }

        if(turboKeys.get(keyCode) != null) {
            KeyTurbo keyTurbo = turboKeys.get(keyCode);
            if(action == KeyEvent.ACTION_DOWN) {
                NativeRunner.addTurboKey(playerPort, keyCode, keyTurbo.getKeyValue(), keyTurbo.getToDownInterval(), keyTurbo.getToUpInterval());
            } else {
                NativeRunner.removeTurboKey(playerPort, keyCode);
            }
            return true;
        }
        boolean handled = retroRunnerView.updateButtonState(playerPort, action == KeyEvent.ACTION_DOWN, keyCode);
        if (handled) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Builds the focus controller once, with this activity's listener, ducking not treated as a
     * pause and delayed focus accepted. It then asks for focus on every call.
     */
    private void requestAudioFocus() {
        if (audioFocusMgr == null) {
            AudioFocusController.Builder audioFocusBuilder = new AudioFocusController.Builder(this);
            AudioFocusController.OnAudioFocusChangeListener listener = audioFocusBuilder.listener = audioFocusChangeListener;
            audioFocusBuilder.pauseWhenDucked = false;
            audioFocusBuilder.acceptDelayedFocus = true;
            audioFocusBuilder.contentType = 2;
            audioFocusBuilder.focusGain = AudioManager.AUDIOFOCUS_GAIN;
            if (listener == null) {
                throw new IllegalStateException("Listener cannot be null.");
            }
            audioFocusMgr = new AudioFocusController(audioFocusBuilder);
        }
        audioFocusMgr.requestFocus();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        Log.w("RetroRunner", "RetroRunnerActivity#onSaveInstanceState - " + outState);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Releases resources in order: the ports receiver, the published argument, and audio focus
     * (request-based on API 26 and above, listener-based below) with the controller's own
     * receiver. Then come the microphone runner, the view and native audio, and last the native
     * runner is marked as destroyed.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(portsReceiver);
        RetroRunnerContentProvider.setRunnerArgument(this, null);

        AudioFocusController focusController = audioFocusMgr;
        if (focusController != null) {
            Log.w("RetroRunner", "abandonFocus");
            AudioManager audioManager = focusController.audioManager;
            if (Build.VERSION.SDK_INT >= 26) {
                audioManager.abandonAudioFocusRequest(focusController.focusRequest);
            } else {
                audioManager.abandonAudioFocus(focusController.focusChangeListener);
            }
            BroadcastReceiver receiver = focusController.receiver;
            if (receiver != null) {
                focusController.context.unregisterReceiver(receiver);
                focusController.receiver = null;
            }
        }

        if (audioRecordRunner != null) {
            audioRecordRunner.release();
        }
        retroRunnerView.onDestroy();
        NativeRunner.stopAudioTrack();
        NativeRunner.setMainActivityDestroyed(true);
        super.onDestroy();
    }

    /**
     * Pauses emulation, shows the pad edit menu and puts the pad in edit mode; endVirtualPadEdit
     * reverses all three. In edit mode hotkeys and the fast menu are ignored, and touches go to
     * the drag helper.
     */
    private void beginVirtualPadEdit(View v) {
        retroRunnerView.pauseEmu(true);
        virtualPadMenu.setVisibility(View.VISIBLE);

        vpView.setEditMode(true);

    }

    private void endVirtualPadEdit(View v) {
        retroRunnerView.pauseEmu(false);
        virtualPadMenu.setVisibility(View.GONE);
        vpView.setEditMode(false);
    }
    /**
     * Lets only the pad edit menu be captured and dragged.
     */
    public class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // 允许捕获菜单视图
            return child.getId() == R.id.rr_vp_menu;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top,
                                          int dx, int dy) {
        }

        /**
         * Keeps the menu inside the root height: with a 1000 px root and a 200 px menu, top 900
         * becomes 800 and -30 becomes 0.
         */
        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // 限制Y轴范围在父容器内
            int parentHeight = viewRoot.getHeight();
            int maxTop = parentHeight - child.getHeight();
            if (top < 0) {
                top = 0;
            }
            return top <= maxTop ? top : maxTop;
        }

        /**
         * Horizontal movement is passed through without any limit.
         */
        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return left;
        }
    }
}
