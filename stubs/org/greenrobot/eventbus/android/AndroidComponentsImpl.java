// Stand-in for the Android part of EventBus (org.greenrobot:eventbus's AndroidComponentsImpl; only eventbus-java is served):
// logs to android.util.Log and delivers MAIN-thread subscribers on the main looper.
package org.greenrobot.eventbus.android;

import android.os.Looper;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;
import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Poster;

import java.util.logging.Level;

public class AndroidComponentsImpl extends AndroidComponents {
    public AndroidComponentsImpl() {
        super(new AndroidLogger(), new MainThreadSupport() {
            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper() == Looper.myLooper();
            }

            @Override
            public Poster createPoster(EventBus eventBus) {
                return new HandlerPoster(eventBus, Looper.getMainLooper());
            }
        });
    }

    static class AndroidLogger implements Logger {
        @Override
        public void log(Level level, String msg) {
            Log.println(priority(level), "EventBus", msg);
        }

        @Override
        public void log(Level level, String msg, Throwable th) {
            Log.println(priority(level), "EventBus", msg + "\n" + Log.getStackTraceString(th));
        }

        private static int priority(Level level) {
            int value = level.intValue();
            // Levels below FINE become DEBUG here, where EventBus's logger uses VERBOSE, and
            // Level.OFF is logged as ERROR, which EventBus's logger skips.
            return value >= Level.SEVERE.intValue() ? Log.ERROR : value >= Level.WARNING.intValue() ? Log.WARN
                    : value >= Level.INFO.intValue() ? Log.INFO : Log.DEBUG;
        }
    }
}
