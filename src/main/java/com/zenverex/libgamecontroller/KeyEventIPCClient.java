/*
 * Receives key events from a remote service over AIDL and replays them into the current activity's
 * window. bind starts the connection, and once it connects the client registers its listener stub.
 * Each onKeyEvent builds a KeyEvent and sends it through an input connection on the decor view
 * that setCurrentActivity set up. A death recipient rebinds when the remote binder dies, and init
 * must run before bind because bind uses the stored Context.
 */
package com.zenverex.libgamecontroller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;

public class KeyEventIPCClient {

    @SuppressLint("StaticFieldLeak")
    private static KeyEventIPCClient instance = null;

    /**
     * The instance is created on the first call; release only drops the static reference and does
     * not unbind.
     */
    public static KeyEventIPCClient shared() {
        if (instance == null) instance = new KeyEventIPCClient();
        return instance;
    }

    public static void release() {
        instance = null;
    }

    private Context mContext = null;

    private IKeyEventAidlInterface mService = null;
    private BaseInputConnection currentInputConnection = null;

    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * Null clears the connection, so incoming events are dropped until another activity is set.
     */
    public void setCurrentActivity(Activity currentActivity) {
        if (currentActivity == null) {
            currentInputConnection = null;
        } else {
            currentInputConnection = new BaseInputConnection(currentActivity.getWindow().getDecorView(), false);
        }
    }


    /**
     * Remote calls reach this stub on a binder thread, and only the action and key code cross the
     * process boundary.
     */
    IKeyEventListener.Stub mKeyEventListener = new IKeyEventListener.Stub() {

        @Override
        public void onKeyEvent(int action, int keycode) {
            if (currentInputConnection != null) {
                KeyEvent event = new KeyEvent(action, keycode);
                currentInputConnection.sendKeyEvent(event);
            }
        }
    };
    /**
     * The callback returns when the service reference is already cleared; otherwise it unlinks,
     * clears the reference and binds again.
     */
    private final IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            if (mService == null) {
                return;
            }
            mService.asBinder().unlinkToDeath(mDeathRecipient, 0);
            mService = null;
            bind();// 这里重新绑定远程Service
        }
    };


    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //使用AIDL中接口类提供的asInterface(IBinder obj)方法，获取其本地实例
            mService = IKeyEventAidlInterface.Stub.asInterface(service);
            // A failed death link is only logged, and listener registration is still attempted.
            try {
                // 设置死亡代理
                service.linkToDeath(mDeathRecipient, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 注册回调监听
            try {
                mService.registerListener(mKeyEventListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the reference is cleared here; the listener is registered again in
            // onServiceConnected when the service reconnects.
            mService = null;
        }
    };

    private void unbind() {
        // The listener is unregistered before unbinding, and only while the remote binder is
        // alive.
        if (connection != null && mService.asBinder().isBinderAlive()) {
            try {
                mService.unregisterListener(mKeyEventListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mContext.unbindService(connection);
        }
    }

    /**
     * The service is targeted by an explicit action and package, and BIND_AUTO_CREATE starts it if
     * it is not running.
     */
    public void bind() {
        Intent intent = new Intent();
        intent.setAction("com.example.demo.aidlproject.MyService");
        intent.setPackage("com.csda.aidl.service");
        mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

}
