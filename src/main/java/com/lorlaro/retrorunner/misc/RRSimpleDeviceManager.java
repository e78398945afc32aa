/*
 * Tracks the ids of input devices that qualify as enabled, external, non-virtual gamepads or
 * joysticks, and tells registered callbacks when one is added or removed. getInstance lazily
 * creates a single shared instance, fills it with a full scan, and registers it with the system
 * InputManager so that later add and remove events keep the id set current. Callbacks receive the
 * device id plus 1 for added or -1 for removed. They are held weakly and pruned during
 * notification once cleared.
 */
package com.lorlaro.retrorunner.misc;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Build;
import android.util.Log;
import android.view.InputDevice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

/// 用于获取设备以及设备变化情况
public class RRSimpleDeviceManager implements InputManager.InputDeviceListener {

    /**
     * Set on the first getInstance call and kept for the life of the process.
     */
    private static RRSimpleDeviceManager instance;
    /**
     * Weak references, so a callback stays registered only while its owner keeps another reference
     * to it.
     */
    private ArrayList<WeakReference<RRFunc.F2<Integer, Integer>>> callbacks;
    private HashSet<Integer> deviceIds;
    private Context appContext;//仅用于注册输入设备监听

    public RRSimpleDeviceManager() {
        callbacks = new ArrayList<>();
        deviceIds = new HashSet<>();
        appContext = null;
    }

    /**
     * A device qualifies only if its sources contain every bit of the gamepad or joystick source
     * constant, it is not virtual, its id is above 0, and it is both external and enabled.
     */
    private boolean checkJoystick(int id) {
        InputDevice device = InputDevice.getDevice(id);
        // getDevice can return null for an id that has already gone; such an id is not counted.
        if (device == null)
            return false;
        Log.e("RetroRunner", "Input Device: " + device.getName() + " id: " + device.getId());

        int source = device.getSources();
        // Both default to true, so on API levels without isExternal (below 29) or isEnabled (below
        // 27) those checks pass.
        var external = true;
        var enabled = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            external = device.isExternal();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            enabled = device.isEnabled();
        }
        return ((source & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                || (source & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK)
                && !device.isVirtual() && device.getId() > 0 && external && enabled;
    }

    /**
     * The context is read only on the first call and later calls ignore it. Storing the
     * application context keeps the singleton from holding the passed component.
     */
    public static RRSimpleDeviceManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new RRSimpleDeviceManager();
            instance.rescan();
            instance.appContext = ctx.getApplicationContext();
            InputManager inputManager = (InputManager) instance.appContext.getSystemService(Context.INPUT_SERVICE);
            // With a null handler the listener methods run on the calling thread's looper, so id
            // set updates and callbacks happen there.
            inputManager.registerInputDeviceListener(instance, null);
        }
        return instance;
    }

    /// 用回调函数监听设备添加和移除的情况
    public void addDeviceChangeCallback(RRFunc.F2<Integer, Integer> callback) {
        // Duplicates are detected by reference identity. Cleared references are not removed here,
        // only during notification.
        for (var weakref : callbacks) {
            if (weakref.get() == callback)// avoid duplicated add
                return;
        }
        callbacks.add(new WeakReference(callback));
    }

    /**
     * Returns a copy, so callers cannot change the tracked set. Because the source is a HashSet,
     * the order is unspecified.
     */
    public ArrayList<Integer> getDeviceIds() {
        return new ArrayList<>(deviceIds);
    }

    @Override
    public void onInputDeviceAdded(int deviceId) {
        // A new device that fails the checks is neither recorded nor announced.
        if (checkJoystick(deviceId)) {
            deviceIds.add(deviceId);
            // traverse
            for (var i = callbacks.size(); i > 0; i--) {
                var weakref = callbacks.get(i - 1);
                if (weakref.get() != null) {
                    weakref.get().invoke(deviceId, 1);
                } else {
                    callbacks.remove(weakref);
                }
            }
        }
    }

    @Override
    public void onInputDeviceRemoved(int deviceId) {
        // Only ids recorded as qualifying devices trigger a removal notice, so removing a keyboard
        // is silent.
        if (deviceIds.contains(deviceId)) {
            deviceIds.remove(deviceId);
            //traverse
            for (var i = callbacks.size(); i > 0; i--) {
                var weakref = callbacks.get(i - 1);
                if (weakref.get() != null) {
                    weakref.get().invoke(deviceId, -1);
                } else {
                    callbacks.remove(weakref);
                }
            }
        }
    }

    @Override
    public void onInputDeviceChanged(int deviceId) {
        //Ignored
    }

    /// 遍历检查所有设备
    public void rescan() {
        // Rebuilds the set from scratch but notifies no callbacks, so listeners do not see the
        // differences a rescan finds.
        int[] ids = InputDevice.getDeviceIds();
        deviceIds.clear();
        for (var id : ids) {
            if (checkJoystick(id))
                deviceIds.add(id);
        }
    }
}
