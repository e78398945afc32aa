/*
 * Lets the key-event service call back into a client. The client passes a Stub to
 * registerListener, and the service side receives it wrapped in a Proxy. Each onKeyEvent made
 * there writes action and keycode into a parcel, which the client's Stub.onTransact reads back in
 * the same order before it calls the client's implementation.
 */
package com.zenverex.libgamecontroller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (as the AIDL tool writes it) through which the key-event service hands a key
 * event (action, key code) to a client in another process.
 */
public interface IKeyEventListener extends IInterface {
    void onKeyEvent(int action, int keycode) throws RemoteException;

    abstract class Stub extends Binder implements IKeyEventListener {
        private static final String DESCRIPTOR = "com.zenverex.libgamecontroller.IKeyEventListener";
        static final int TRANSACTION_onKeyEvent = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IKeyEventListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A listener living in the caller's process is returned as it is, so onKeyEvent runs
            // as a direct call.
            if (iin instanceof IKeyEventListener) {
                return (IKeyEventListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onKeyEvent) {
                data.enforceInterface(DESCRIPTOR);
                // These are read in the order the Proxy writes them, action then keycode; changing
                // the order on either side alone would swap the two values.
                int action = data.readInt();
                int keycode = data.readInt();
                // An incoming binder call runs on a binder thread, not the main thread, so an
                // implementation that touches views has to switch threads first.
                onKeyEvent(action, keycode);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IKeyEventListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onKeyEvent(int action, int keycode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(action);
                    data.writeInt(keycode);
                    // Flags 0 makes this a two-way call, so the service waits until the client has
                    // handled each key event. An exception the client writes resurfaces from
                    // readException.
                    remote.transact(TRANSACTION_onKeyEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
