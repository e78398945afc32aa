/*
 * A bound service that keeps remote key-event listeners in a RemoteCallbackList and fans key
 * events out to them. Clients register through the AIDL binder returned by onBind. In-process code
 * reaches the instance through shared(), which is set on the first bind, and calls onKeyEvent.
 */
package com.zenverex.libgamecontroller;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;

public class KeyEventIPCService extends Service {

    private RemoteCallbackList<IKeyEventListener> mListeners = new RemoteCallbackList<>();

    private static KeyEventIPCService instance;

    public static KeyEventIPCService shared() {
        return instance;
    }


    @Override
    public IBinder onBind(Intent intent) {
        instance = this;
        return mBinder;
    }

    IKeyEventAidlInterface.Stub mBinder = new IKeyEventAidlInterface.Stub() {

        @Override
        public void registerListener(IKeyEventListener listener) {
            mListeners.register(listener);
        }

        @Override
        public void unregisterListener(IKeyEventListener listener) {
            mListeners.unregister(listener);
        }
    };

    public void onKeyEvent(int action, int keycode){
        // beginBroadcast and finishBroadcast must be paired; a listener that throws is logged and
        // the remaining listeners still receive the event.
        int N = mListeners.beginBroadcast();
        for (int i=0; i<N; i++) {
            IKeyEventListener l = mListeners.getBroadcastItem(i);

            if (l != null) {
                try {
                    l.onKeyEvent(action, keycode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        mListeners.finishBroadcast();
    }
}
