/*
 * Holds static one-call wrappers around Android framework APIs for bitmap decoding, audio focus,
 * notification channels, receiver registration and media seeking. Each method either makes a
 * single framework call or writes one field, with no state of its own. Several of these APIs exist
 * only on newer Android levels, so callers must check the device's API level before reaching them.
 */
package com.lorlaro.retrorunner;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;

public abstract class CompatUtils {
    /**
     * BitmapFactory fills outColorSpace and outConfig during a decode, so clearing them keeps a
     * reused Options object from carrying the previous image's values.
     */
    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    /**
     * The builder starts as a request for AUDIOFOCUS_GAIN, focus of unspecified duration;
     * attributes and listeners still have to be set on it before build().
     */
    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    public static NotificationChannel createNotificationChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void registerExportedReceiver(RetroRunnerActivity runnerActivity, BroadcastReceiver receiver, IntentFilter intentFilter) {
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach this receiver; newer Android
        // levels require that flag, or RECEIVER_NOT_EXPORTED, when registering for non-system
        // broadcasts.
        runnerActivity.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace space) {
        options.inPreferredColorSpace = space;
    }

    /**
     * The four seek helpers differ only in mode: SEEK_CLOSEST_SYNC goes to the nearest sync frame
     * and SEEK_CLOSEST to the exact frame, which can be slower. SEEK_NEXT_SYNC and
     * SEEK_PREVIOUS_SYNC go to the sync frame after or before timeMs.
     */
    public static void seekClosestSync(MediaPlayer mediaPlayer, long timeMs) {
        mediaPlayer.seekTo(timeMs, MediaPlayer.SEEK_CLOSEST_SYNC);
    }

    public static void seekClosest(MediaPlayer mediaPlayer, long timeMs) {
        mediaPlayer.seekTo(timeMs, MediaPlayer.SEEK_CLOSEST);
    }

    public static void seekNextSync(MediaPlayer mediaPlayer, long timeMs) {
        mediaPlayer.seekTo(timeMs, MediaPlayer.SEEK_NEXT_SYNC);
    }

    public static void seekPreviousSync(MediaPlayer mediaPlayer, long timeMs) {
        mediaPlayer.seekTo(timeMs, MediaPlayer.SEEK_PREVIOUS_SYNC);
    }
}
