/*
 * Static wrappers, each making one platform call, for notification channels, audio focus requests,
 * camera output configurations, job service binders, foreground services, broadcast receivers and
 * configuration color mode. They share no state and need no call order. None of them checks the
 * running platform version, so callers must guard each one for the API level it needs.
 */
package app.notify;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.camera2.params.OutputConfiguration;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.IBinder;
import android.util.Size;

import androidx.core.app.JobIntentService;

import com.tonyodev.fetch2.provider.NetworkInfoProvider$networkChangeBroadcastReceiver$1;

public abstract class NotificationAudioHelper {
    public static void canBypassDnd(NotificationChannel notificationChannel) {
        notificationChannel.canBypassDnd();
    }

    public static void setLockscreenVisibility(NotificationChannel notificationChannel) {
        notificationChannel.setLockscreenVisibility(0);
    }

    /**
     * i is passed as the channel importance and str as the channel id. The visible channel name is
     * fixed, not a parameter.
     */
    public static NotificationChannel createNotificationChannel(int i, String str) {
        return new NotificationChannel(str, "com.luck.picture.lib", i);
    }

    public static OutputConfiguration outputConfigCompatVa(Size size, Class<?> cls) {
        return new OutputConfiguration(size, cls);
    }

    public static AudioFocusRequest.Builder builderImpl26(int audioFocusGain) {
        return new AudioFocusRequest.Builder(audioFocusGain);
    }

    public static AudioFocusRequest.Builder builderImpl26From(AudioFocusRequest audioFocusRequest) {
        // The new builder starts from every setting of the given request.
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }

    public static IBinder getJobServiceEngine(JobIntentService.JobServiceEngineImpl jobServiceEngineImpl) {
        return jobServiceEngineImpl.getBinder();
    }

    public static void setShowBadge() {
    }

    public static void setLightColor(NotificationChannel notificationChannel) {
        notificationChannel.setLightColor(-16776961);
    }

    public static void startForegroundService(Context context, Intent intent) {
        // Platform rules then require the started service to call startForeground shortly after it
        // starts.
        context.startForegroundService(intent);
    }

    public static void registerReceiver(Context context, NetworkInfoProvider$networkChangeBroadcastReceiver$1 broadcastReceiver, IntentFilter intentFilter) {
        // RECEIVER_EXPORTED lets broadcasts from other apps reach this receiver.
        context.registerReceiver(broadcastReceiver, intentFilter, android.content.Context.RECEIVER_EXPORTED);
    }

    public static void setColorMode(Configuration configuration, int i) {
        configuration.colorMode = i;
    }

    public static void  abandon(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        // Must receive the same request object that was used to gain focus.
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

}
