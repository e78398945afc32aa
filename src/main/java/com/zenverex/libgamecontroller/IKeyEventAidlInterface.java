/*
 * Carries registerListener and unregisterListener across processes. A client turns the service's
 * IBinder into this interface with Stub.asInterface and gets a Proxy when the service lives in
 * another process. Each Proxy call parcels the listener's binder and transacts with the matching
 * code. On the service side Stub.onTransact checks the interface token, turns the binder back into
 * an IKeyEventListener and calls the service's own implementation. Both sides must agree on
 * DESCRIPTOR and on the transaction codes.
 */
package com.zenverex.libgamecontroller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (as the AIDL tool writes it) of the key-event service: clients register the
 * listener that gets the key events.
 */
public interface IKeyEventAidlInterface extends IInterface {
    void registerListener(IKeyEventListener listener) throws RemoteException;

    void unregisterListener(IKeyEventListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IKeyEventAidlInterface {
        private static final String DESCRIPTOR = "com.zenverex.libgamecontroller.IKeyEventAidlInterface";
        /**
         * Proxy and onTransact read these same constants, so renumbering them on one side alone
         * would route calls to the other method.
         */
        static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterListener = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IKeyEventAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the Stub itself comes back, and calls are direct Java calls with
            // no parceling; in any other process a Proxy wraps the binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IKeyEventAidlInterface) {
                return (IKeyEventAidlInterface) iin;
            }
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
                case TRANSACTION_registerListener:
                    // Throws SecurityException when the caller wrote a different interface token,
                    // so a mismatched client fails instead of being misread.
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder gives a null listener. A remote binder is wrapped in a new
                    // Proxy on every call, so listeners have to be matched by asBinder(), not by
                    // object identity, for an unregister to find its earlier register.
                    registerListener(IKeyEventListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterListener:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterListener(IKeyEventListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IKeyEventAidlInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerListener(IKeyEventListener listener) throws RemoteException {
                call(TRANSACTION_registerListener, listener);
            }

            @Override
            public void unregisterListener(IKeyEventListener listener) throws RemoteException {
                call(TRANSACTION_unregisterListener, listener);
            }

            private void call(int code, IKeyEventListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flags 0 makes a two-way call: the caller blocks until the service returns,
                    // and readException rethrows any exception the service wrote into reply.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
