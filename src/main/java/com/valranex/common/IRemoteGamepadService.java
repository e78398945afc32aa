/*
 * Uses the same Stub/Proxy split as IRemoteGamepadCallback, for the five service calls. Stub's
 * onTransact decodes each call and then falls through to one shared writeNoException. Proxy builds
 * every request with start() and sends it with call(), which also recycles it. Booleans travel as
 * 1 or 0, and a callback travels as its binder.
 */
package com.valranex.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (as aidl would generate it) of RemoteGameService: processes register an
 * IRemoteGamepadCallback and the service broadcasts gamepad keys and stick motion to them.
 */
public interface IRemoteGamepadService extends IInterface {
    String DESCRIPTOR = "com.valranex.common.IRemoteGamepadService";

    /**
     * The order here is (userID, keyCode, action), unlike
     * IRemoteGamepadCallback.onReceived(action, deviceId, keyCode). Passing values from one to the
     * other needs them reordered.
     */
    void sendKey(int userID, int keyCode, int action) throws RemoteException;

    void registerCallback(IRemoteGamepadCallback callback, boolean isMainProcess) throws RemoteException;

    void unregisterCallback(IRemoteGamepadCallback callback) throws RemoteException;

    void dispatchGenericMotionEvent(int userID, float x, float y) throws RemoteException;

    void setBroadcastProcess(boolean broadcastProcess) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteGamepadService {
        /**
         * Numbered from FIRST_CALL_TRANSACTION in declaration order. Client and service must use
         * the same numbering.
         */
        static final int TRANSACTION_sendKey = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_dispatchGenericMotionEvent = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setBroadcastProcess = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A same-process binder comes back as the service object itself; any other binder is
         * wrapped in a Proxy.
         */
        public static IRemoteGamepadService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteGamepadService) return (IRemoteGamepadService) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_sendKey:
                    // Every case checks the interface token before reading its arguments.
                    data.enforceInterface(DESCRIPTOR);
                    sendKey(data.readInt(), data.readInt(), data.readInt());
                    break;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read left to right, binder first, then the int, as Proxy
                    // writes them. asInterface turns a remote binder into a callback Proxy,
                    // returns the caller's own object when it lives in this process, and gives
                    // null for a null binder.
                    registerCallback(IRemoteGamepadCallback.Stub.asInterface(data.readStrongBinder()), data.readInt() != 0);
                    break;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // The binder is read and turned back into a callback the same way as in
                    // registerCallback.
                    unregisterCallback(IRemoteGamepadCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_dispatchGenericMotionEvent:
                    data.enforceInterface(DESCRIPTOR);
                    dispatchGenericMotionEvent(data.readInt(), data.readFloat(), data.readFloat());
                    break;
                case TRANSACTION_setBroadcastProcess:
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int reads as true.
                    setBroadcastProcess(data.readInt() != 0);
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // Reached by every handled case through break. The default case returns before getting
            // here.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IRemoteGamepadService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * call takes ownership of data and recycles it in finally. The Parcel from start()
             * must not be used after calling it.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Every request opens with the interface token that the Stub's enforceInterface
             * checks.
             */
            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void sendKey(int userID, int keyCode, int action) throws RemoteException {
                Parcel data = start();
                data.writeInt(userID);
                data.writeInt(keyCode);
                data.writeInt(action);
                call(TRANSACTION_sendKey, data);
            }

            @Override
            public void registerCallback(IRemoteGamepadCallback callback, boolean isMainProcess) throws RemoteException {
                Parcel data = start();
                // A null callback sends a null binder, which the Stub turns back into null.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                // Example: true is written as 1 and read back as true by data.readInt() != 0.
                data.writeInt(isMainProcess ? 1 : 0);
                call(TRANSACTION_registerCallback, data);
            }

            @Override
            public void unregisterCallback(IRemoteGamepadCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_unregisterCallback, data);
            }

            @Override
            public void dispatchGenericMotionEvent(int userID, float x, float y) throws RemoteException {
                Parcel data = start();
                data.writeInt(userID);
                data.writeFloat(x);
                data.writeFloat(y);
                call(TRANSACTION_dispatchGenericMotionEvent, data);
            }

            @Override
            public void setBroadcastProcess(boolean broadcastProcess) throws RemoteException {
                Parcel data = start();
                data.writeInt(broadcastProcess ? 1 : 0);
                call(TRANSACTION_setBroadcastProcess, data);
            }
        }
    }
}
