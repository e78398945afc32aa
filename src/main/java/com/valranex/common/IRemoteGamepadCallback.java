/*
 * Stub is the receiving side: the implementer subclasses it and Binder dispatches incoming calls
 * to onTransact. Proxy is the sending side: it writes each call into a Parcel and sends it with
 * transact. Parcels carry values without names. Both sides must therefore agree on the descriptor,
 * the transaction codes and the order of the arguments.
 */
package com.valranex.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (as aidl would generate it) through which RemoteGameService hands gamepad
 * keys and stick motion to the registered processes.
 */
public interface IRemoteGamepadCallback extends IInterface {
    String DESCRIPTOR = "com.valranex.common.IRemoteGamepadCallback";

    void onReceived(int action, int deviceId, int keyCode) throws RemoteException;

    void onGenericMotionEvent(int deviceId, float x, float y) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteGamepadCallback {
        /**
         * Codes are numbered from FIRST_CALL_TRANSACTION in method order. Any peer using a
         * different numbering would run the wrong method.
         */
        static final int TRANSACTION_onReceived = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onGenericMotionEvent = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in the same
            // process returns it.
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteGamepadCallback asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the object is returned as is and calls are plain Java calls.
            // Otherwise it is wrapped in a Proxy.
            if (local instanceof IRemoteGamepadCallback) return (IRemoteGamepadCallback) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The interface query code: the answer is the descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onReceived:
                    // Checks the token written by writeInterfaceToken and throws SecurityException
                    // on a mismatch.
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the reads match Proxy's write
                    // order: action, deviceId, keyCode.
                    onReceived(data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onGenericMotionEvent:
                    data.enforceInterface(DESCRIPTOR);
                    // Read order: deviceId as an int, then x and y as floats, matching
                    // Proxy.onGenericMotionEvent.
                    onGenericMotionEvent(data.readInt(), data.readFloat(), data.readFloat());
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRemoteGamepadCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onReceived(int action, int deviceId, int keyCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(action);
                    data.writeInt(deviceId);
                    data.writeInt(keyCode);
                    // Flags 0 make the call synchronous: the thread waits until the other process
                    // has run the method.
                    remote.transact(TRANSACTION_onReceived, data, reply, 0);
                    // Rethrows any exception the other side wrote into the reply.
                    reply.readException();
                } finally {
                    // finally returns both parcels to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onGenericMotionEvent(int deviceId, float x, float y) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(deviceId);
                    data.writeFloat(x);
                    data.writeFloat(y);
                    // Same synchronous call and reply check as onReceived.
                    remote.transact(TRANSACTION_onGenericMotionEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
