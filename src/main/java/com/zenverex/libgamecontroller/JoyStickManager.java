/*
 * Tracks connected game controllers under two keys, the numeric Android device id and the device
 * descriptor, and maps their button presses to player slots and standard key codes. init registers
 * for input-device callbacks and scans every device. scanDevice fills both maps and reports
 * metadata through the callback, while add and remove events keep the maps and the player binding
 * in step. translateMappedKey reads the descriptor-to-player map that savePlayerJoystickBinding
 * builds, so that save must run before any stick reports a player other than 0. UI dispatch turns
 * confirm and return buttons into key events sent through a per-activity input-connection cache.
 * Virtual-stick events are posted to the main looper and sent to a chosen focus view.
 */
package com.zenverex.libgamecontroller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint("StaticFieldLeak")
public class JoyStickManager implements InputManager.InputDeviceListener{

    /**
     * init must be given a non-null callback, because scanAll, the device add and remove events
     * and the binding load and save call it without a check.
     */
    public interface JoyStickManagerCallback {
        void onJoyStickGainMeta(JoyStick joyStick);
        void onJoySticksChanged(JoyStick joyStick, int changeType); // change type = 1 new / -1 remove
        void onSaveJoystickCachedString(String key, String value);
        String onLoadJoystickCachedString(String key);
    }

    /**
     * translateMappedKey reuses one shared instance, so its fields are overwritten by the next
     * call and must be copied if they are to be kept.
     */
    public static class GameKeyEventTranslateResult {
        public int player = 0;
        public int eventCode = 0;
        public int eventAction = -1;
        public int stdCode = 0;
        public boolean isValid = false;
    }

    /**
     * The bounds are exclusive, so only sources 101 to 104 count as virtual; a source of exactly
     * 100 or 105 does not.
     */
    public static boolean isVirtualJoystickEvent(KeyEvent event) {
        int src = event.getSource();
        return src > VirtualJoyStickSourceBegin && src < VirtualJoyStickSourceLimit;
    }

    public static boolean isVirtualJoystickEvent(MotionEvent event) {
        int src = event.getSource();
        return src > VirtualJoyStickSourceBegin && src < VirtualJoyStickSourceLimit;
    }

    /**
     * The descriptor is the key of mapDeviceUniqueId2Joysticks; the result is null when the event
     * carries no InputDevice.
     */
    public static String getKeyEventDeviceId(KeyEvent event) {

        InputDevice device = event.getDevice();
        if (device == null) return null;
        return device.getDescriptor();
    }

    private Context _context;
    public static final int VirtualJoyStickSourceBegin = 100;
    public static final int VirtualJoyStickSourceLimit = VirtualJoyStickSourceBegin + 5;
    private JoyStickManagerCallback callback;
    /**
     * Both maps hold the same JoyStick objects, so every add and remove path updates both of them
     * together.
     */
    private final HashMap<Integer, JoyStick> mapDeviceId2Joysticks = new HashMap<>();
    private final HashMap<String, JoyStick> mapDeviceUniqueId2Joysticks = new HashMap<>();
    private final JoystickBinding joystickBinding = new JoystickBinding();
    private boolean _playerBindingLoaded = false;
    private final GameKeyEventTranslateResult _translateKeyResult = new GameKeyEventTranslateResult();
    /**
     * Maps a descriptor to its player number; it stays empty until savePlayerJoystickBinding runs.
     */
    private HashMap<String, Integer> _gameCachedPlayerBinding = new HashMap<>();
    /**
     * WeakReference keeps identity equals, so lookups walk the keys and compare referents instead
     * of calling get with a new reference; collected activities are pruned during that walk.
     */
    private final HashMap<WeakReference<Context>, BaseInputConnection> decorViewInputCache = new HashMap<>();
    private BaseInputConnection _virtualJoystickEventViewInputConnection = null;
    Handler _handler = new Handler(Looper.getMainLooper());

    /**
     * Set by init, so the manager that was initialised last is the one returned.
     */
    private static volatile JoyStickManager _current = null;

    /**
     * Reports nothing, saves nothing and loads an empty string for every key, so no binding or
     * custom mapping is restored.
     */
    public static JoyStickManagerCallback defaultCallback = new JoyStickManagerCallback() {
        @Override
        public String onLoadJoystickCachedString(String key) {
            return "";
        }

        @Override
        public void onJoyStickGainMeta(JoyStick joyStick) {}

        @Override
        public void onJoySticksChanged(JoyStick joyStick, int changeType) {}

        @Override
        public void onSaveJoystickCachedString(String key, String value) {}
    };

    public static JoyStickManager getCurrent() {
        return _current;
    }

    // region Inner Public Methods
    public void addExtraJoystick(JoyStick joyStick)
    {
        // For virtual sticks translateIpId2DeviceId is called before DeviceId is read as the map
        // key.
        if (joyStick.isVirtual) {
            joyStick.translateIpId2DeviceId();
        }
        // A stick with the same DeviceId or Identifier replaces the existing entry in that map.
        mapDeviceId2Joysticks.put(joyStick.DeviceId, joyStick);
        mapDeviceUniqueId2Joysticks.put(joyStick.Identifier, joyStick);
    }
    /**
     * Returns true only when the event comes from a known stick that has a button map and the key
     * is its confirm or return button; the caller can then treat the event as consumed.
     */
    public boolean dispatchJoystickKeyEventForUI(Context context, KeyEvent event) {
        // 虚拟手柄不进行活动中的转换
        if (isVirtualJoystickEvent(event)) return false;
        String d = getKeyEventDeviceId(event);
        JoyStick stick = mapDeviceUniqueId2Joysticks.get(d);
        JoystickKeyMap joys = null;
        if (stick != null) {
            joys = stick.buttonMap;
            if (joys != null)
            {
                return dispatchJoystickKeyToStdKey(context, joys, event);
            }
        }
        return false;
    }
    /**
     * The event is sent later on the main thread and is dropped if no focus view is set at that
     * moment.
     */
    public void dispatchVirtualJoystickKeyEventForUI(KeyEvent event) {
        _handler.post(() -> sendVirtualKeyEvent(event));
    }
    /**
     * Returns the live map, so changes made through it affect the manager's lookups.
     */
    public HashMap<String, JoyStick> getJoystickMap() {
        return mapDeviceUniqueId2Joysticks;
    }

    public ArrayList<JoyStick> getJoysticks() {
        return new ArrayList<>(mapDeviceId2Joysticks.values());
    }
    public JoystickBinding getPlayerBinding() {
        return joystickBinding;
    }
    /**
     * Walks backwards so that remove(i) never shifts an entry that is still to be checked; sticks
     * whose Identifier appears in any player slot are dropped.
     */
    public ArrayList<JoyStick> getUnbindJoysticks() {
        ArrayList<JoyStick> keys = new ArrayList<> (mapDeviceId2Joysticks.values());
        ArrayList<String> bindKeys = new ArrayList<>(joystickBinding.getBinds().values());
        for (int i = keys.size() - 1; i >= 0; i--) {
            if (bindKeys.contains(keys.get(i).Identifier)) {
                keys.remove(i);
            }
        }
        return keys;
    }

    /**
     * _current and callback are set before scanAll because the scan calls the callback; a null
     * handler makes device events arrive on the calling thread's looper.
     */
    public void init(Context context, JoyStickManagerCallback callback)
    {
        _current = this;
        _context = context;
        this.callback = callback;
        InputManager inputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
        inputManager.registerInputDeviceListener(this, null);
        scanAll();
    }

    /**
     * Virtual sources are accepted without a lookup; any other event needs a descriptor that is
     * already in the map.
     */
    public boolean isJoystickEvent(KeyEvent event) {
        int src = event.getSource();
        if (src > VirtualJoyStickSourceBegin && src < VirtualJoyStickSourceLimit ) return true;
        String deviceId = getKeyEventDeviceId(event);
        if (TextUtils.isEmpty(deviceId)) return false;
        return mapDeviceUniqueId2Joysticks.containsKey(deviceId);
    }
    /**
     * The cached format is "player#descriptor" pairs joined by '#', so "0#a#1#b" binds player 0 to
     * a and player 1 to b when both are known and below the player limit. An empty or malformed
     * string throws inside the loop and is swallowed, which keeps any pairs already bound. Slots
     * are not cleared first, and translateMappedKey sees these binds only after
     * savePlayerJoystickBinding.
     */
    public void loadPlayerJoystickBinding(boolean force) {
        if (_playerBindingLoaded == true && !force) return;
        String cache_value = callback.onLoadJoystickCachedString("com.zenverex.joystick.binding");
        int maxPlayers = joystickBinding.getMaxPlayerCount();
        try {
            String[] values = cache_value.split("#");

            for (int i = 0; i < values.length; i += 2) {
                String player = values[i];
                int player_i = Integer.parseInt(player);
                if (player_i > -1 && player_i <  maxPlayers) {
                    String device_id = values[i + 1];
                    if (mapDeviceUniqueId2Joysticks.containsKey(device_id))
                        joystickBinding.setBind(player_i, device_id);
                }
            }
        }
        catch (Exception ignored) {}
        // The flag is set even when parsing failed, so later calls return early unless force is
        // true.
        _playerBindingLoaded = true;
    }
    public void logDebug() {
        for (JoyStick stick : mapDeviceId2Joysticks.values()) {
            Logger.d("DeviceId:" + stick.DeviceId + " DeviceName:" + stick.DeviceName + " DeviceDisplayName:" + stick.DeviceDisplayName + " HardwareName:" + stick.HardwareName + " Identifier:" + stick.Identifier + " Pid:" + stick.Pid + " Vid:" + stick.Vid);
        }
    }
    /**
     * scanDevice may reject the device, and it has already sent onJoyStickGainMeta when it does
     * not; the change callback fires only for a stored stick.
     */
    @Override
    public void onInputDeviceAdded(int i) {
        scanDevice(i);
        JoyStick stick = mapDeviceId2Joysticks.get(i);
        // 发现了游戏手柄
        if (stick != null) callback.onJoySticksChanged(stick, 1);
    }
    /**
     * Changes are ignored, so a stick's name and ids are not refreshed here.
     */
    @Override
    public void onInputDeviceChanged(int i) {

    }
    @Override
    public void onInputDeviceRemoved(int i) {
        // 丢失了游戏手柄
        JoyStick stick = mapDeviceId2Joysticks.get(i);
        // The stick is removed from both maps and its player slot is cleared before listeners are
        // told.
        if (stick != null) {
            removeJoystick(stick);
            callback.onJoySticksChanged(stick, -1);
        }
    }
    public void removeJoystick(int deviceId) {
        JoyStick stick = mapDeviceId2Joysticks.get(deviceId);
        if (stick != null) {
            removeJoystick(stick);
        }
    }
    public void removeJoystick(String identifier) {
        JoyStick stick = mapDeviceUniqueId2Joysticks.get(identifier);
        if (stick != null) {
            removeJoystick(stick);
        }
    }
    /**
     * _gameCachedPlayerBinding keeps the old descriptor until the next savePlayerJoystickBinding,
     * so translateMappedKey can still give that player.
     */
    public void removeJoystick(JoyStick stick) {
        mapDeviceId2Joysticks.remove(stick.DeviceId);
        mapDeviceUniqueId2Joysticks.remove(stick.Identifier);
        joystickBinding.removeBind(stick.Identifier);
    }

    public void saveAllJoystickButtonMapping() {
        for (JoyStick stick : mapDeviceId2Joysticks.values()) {
            saveJoystickCustomButtonMapping(stick);
        }
    }
    /**
     * The mapping is stored under a key prefixed to the stick's Identifier, and nothing is written
     * when the mapping string is empty or there is no callback.
     */
    public void saveJoystickCustomButtonMapping(JoyStick stick) {
        String key = stick.getUserKeyMapping();
        if(!TextUtils.isEmpty(key) && callback != null)
            callback.onSaveJoystickCachedString("com.zenverex.joystick.custom." + stick.Identifier, key);
    }

    public void savePlayerJoystickBinding() {
        // Builds a reverse map from descriptor to player; translateMappedKey reads it, and until
        // this has run every stick counts as player 0.
        _gameCachedPlayerBinding = new HashMap<>();
        String value = "";
        // An empty slot is written as the text "null": {0:"a",1:null} becomes "0#a#1#null", and
        // the null descriptor maps to player 1. On load "null" matches no stick and is skipped.
        for (Map.Entry<Integer, String> kv : joystickBinding.getBinds().entrySet()) {
            _gameCachedPlayerBinding.put(kv.getValue(), kv.getKey());
            Logger.e("Bind player : %d -> %s", kv.getKey(), kv.getValue());
            // cache it
            if (!TextUtils.isEmpty(value)) {
                value = value + "#";
            }
            value = new StringBuilder(value)
                    .append(kv.getKey())
                    .append("#")
                    .append(kv.getValue())
                    .toString();
        }
        callback.onSaveJoystickCachedString("com.zenverex.joystick.binding", value);
    }
    /**
     * Each call builds a new connection on the view, and null turns virtual dispatch off.
     */
    public void setFocusViewForVirtualJoystick(View view) {
        if (view != null) {
            _virtualJoystickEventViewInputConnection = new BaseInputConnection(view, false);
        } else {
            _virtualJoystickEventViewInputConnection = null;
        }
    }
    public GameKeyEventTranslateResult translateMappedKey(KeyEvent event) {
        _translateKeyResult.eventCode = event.getKeyCode();
        _translateKeyResult.eventAction = event.getAction();
        _translateKeyResult.player = 0;
        _translateKeyResult.stdCode = event.getKeyCode();
        _translateKeyResult.isValid = false;

        // Only down and up events are valid; any other action comes back with isValid false and
        // the raw code.
        if (_translateKeyResult.eventAction != KeyEvent.ACTION_DOWN && _translateKeyResult.eventAction != KeyEvent.ACTION_UP)  return _translateKeyResult;
        _translateKeyResult.isValid = true;

        JoyStick stick=  null;
        // The virtual branch looks the stick up by numeric device id, and the physical branch
        // looks it up by descriptor.
        if (isVirtualJoystickEvent(event)) {
            // 虚拟手柄无法通过 getDevice 获取到。需要进行变通
            int device_id = event.getDeviceId();
            stick = mapDeviceId2Joysticks.get(device_id);
        } else {
            String deviceId = getKeyEventDeviceId(event);
            if (TextUtils.isEmpty(deviceId)) return _translateKeyResult;
            stick = mapDeviceUniqueId2Joysticks.get(deviceId);
        }

        if (stick == null)  return _translateKeyResult;

        Integer player  = _gameCachedPlayerBinding.get(stick.Identifier);
        // A stick with no saved player is treated as player 0.
        _translateKeyResult.player = player != null ? player : 0;
        if (stick.buttonMap == null) return _translateKeyResult;
        int stdCode = stick.buttonMap.getMappedKey(_translateKeyResult.eventCode);
        // A map entry of 0 means unmapped, and so does any code above 255, so stdCode keeps the
        // raw key code in that case.
        if (stdCode > 0) {
            _translateKeyResult.stdCode = stdCode;
        }
        return _translateKeyResult;
    }
    // endregion

    // region Private Methods
    private boolean dispatchJoystickKeyToStdKey(Context context, JoystickKeyMap joystickKeyMap, KeyEvent event) {
        int keycode = event.getKeyCode();
        int stdKeyCode = keycode;
        if (keycode == joystickKeyMap.Confirm) stdKeyCode = 66; // 决定 66
        else if (keycode == joystickKeyMap.Return) stdKeyCode = 4; // 取消 4
        if (stdKeyCode == keycode) return false;
        // 查找缓存的 IC
        Iterator<WeakReference<Context>> iterator = decorViewInputCache.keySet().iterator();
        while (iterator.hasNext()) {
            WeakReference<Context> ctx = iterator.next();
            Context context2 = ctx.get();
            if (context2 == null) {
                // context withour reference, remove it
                iterator.remove();
            } else if (context == context2) {
                BaseInputConnection inputConnection = decorViewInputCache.get(ctx);
                if (inputConnection != null) {
                    inputConnection.sendKeyEvent(new KeyEvent(event.getAction(), stdKeyCode));
                    return true;
                }
                // An entry for this context with no connection is dropped, and a new one is built
                // below.
                iterator.remove();
            }
        }
        // 创建一个新的缓冲
        BaseInputConnection inputConnection = new BaseInputConnection(((Activity)context).getWindow().getDecorView(), false);
        WeakReference<Context> ctx = new WeakReference<>(context);
        decorViewInputCache.put(ctx, inputConnection);
        // The new KeyEvent carries only the action and the new code, not the original device,
        // source or timing.
        inputConnection.sendKeyEvent(new KeyEvent(event.getAction(), stdKeyCode));
        return true;
    }
    private void sendVirtualKeyEvent(KeyEvent event) {
        if (_virtualJoystickEventViewInputConnection != null)
            _virtualJoystickEventViewInputConnection.sendKeyEvent(event);
    }
    /**
     * Only the device-id map is cleared, so descriptor entries from earlier scans stay. The final
     * callback passes a null stick with -1 as a whole-list change.
     */
    private void scanAll() {
        mapDeviceId2Joysticks.clear();
        int[] deviceIds = InputDevice.getDeviceIds();
        for (int deviceId : deviceIds) {
            scanDevice(deviceId);
        }
        callback.onJoySticksChanged(null, -1);
    }
    private void scanDevice(int deviceId) {
        InputDevice device = InputDevice.getDevice(deviceId);
        if (device == null) return;
        int src = device.getSources();
        // Devices whose product or vendor id is below 10 are skipped before the source check.
        if (device.getProductId() < 10 ) return;
        if (device.getVendorId() < 10) return;
        if ((src & 0x10) != 0 || (src & 0x400) != 0 || (src & InputDevice.SOURCE_JOYSTICK) != 0) {
            // An existing object is reused, so holders of the old reference see the refreshed
            // fields.
            JoyStick stick = mapDeviceId2Joysticks.get(deviceId);
            if (stick == null) {
                stick = new JoyStick();
            }
            stick.DeviceId = deviceId;
            stick.HardwareName = device.getName();
            stick.Identifier = device.getDescriptor();
            stick.DeviceName = device.getName();
            stick.DeviceDisplayName = device.getName();
            stick.Pid = device.getProductId();
            stick.Vid = device.getVendorId();
            mapDeviceId2Joysticks.put(deviceId, stick);
            mapDeviceUniqueId2Joysticks.put(stick.Identifier, stick);

            // This fires on each successful scan, rescans included.
            callback.onJoyStickGainMeta(stick);
        }
    }
    // endregion
}
