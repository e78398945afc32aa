/*
 * Broadcasts Command objects through one shared instance to listeners held by weak reference, so
 * registering a listener never keeps it alive. Dead entries are pruned whenever a listener is
 * added or a command is posted. Delivery is always queued on the main looper, so onReceiveCommand
 * runs on the UI thread whichever thread posts, and all list access locks on the class object.
 */
package com.lorlaro.retrorunner.communicate;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CommunicateManager {

    private final static CommunicateManager instance = new CommunicateManager();
    private final ArrayList<WeakReference<CommunicateListener>> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static CommunicateManager getInstance() {
        return instance;
    }

    public void addListener(CommunicateListener listener) {
        synchronized (CommunicateManager.class) {
            // Pruning first lets the identity check below compare only live entries, and adding
            // the same object twice is a no-op.
            for (int i = listeners.size() - 1; i >= 0; --i) {
                if (listeners.get(i).get() == null) {
                    listeners.remove(i);
                }
            }
            for (WeakReference<CommunicateListener> ref : listeners) {
                if (ref.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<CommunicateListener>(listener));
        }
    }

    public void postCommand(Command command) {
        synchronized (CommunicateManager.class) {
            // Walking backwards keeps indices valid across remove(i), and it means the most
            // recently added listener has its message queued, and therefore run, first.
            for (int i = listeners.size() - 1; i >= 0; --i) {
                final var listener = listeners.get(i).get();
                if (listener == null) {
                    Log.d("RetroRunner", "[CommunicateManager] null listener detected: " + i);
                    listeners.remove(i);
                } else {
                    Log.d("RetroRunner", "[CommunicateManager] command: " + command);
                    // The lambda holds a strong reference, so the listener stays reachable until
                    // this message runs even if everything else has dropped it.
                    handler.post(() -> deliverCommand(listener, command));
                }
            }
        }
    }

    public void postCommand(Command command, long delayMilli) {
        synchronized (CommunicateManager.class) {
            for (int i = listeners.size() - 1; i >= 0; --i) {
                final var listener = listeners.get(i).get();
                if (listener == null) {
                    listeners.remove(i);
                } else {
                    handler.postDelayed(() -> deliverDelayedCommand(listener, command), delayMilli);
                }
            }
        }
    }

    public interface CommunicateListener {
        void onReceiveCommand(Command command);
    }

    private static void deliverCommand(CommunicateListener listener, Command command) {
        listener.onReceiveCommand(command);
    }

    private static void deliverDelayedCommand(CommunicateListener listener, Command command) {
        listener.onReceiveCommand(command);
    }
}
