/*
 * Builder holds the settings and the caller's listener. The controller reads builder.listener and
 * pauseWhenDucked on each event, so the listener must be set before requestFocus. The ducked and
 * paused flags record what the listener was last told, so a focus gain only undoes what actually
 * happened. On API 26 and above, the AudioFocusRequest is built on the first request and reused.
 * After that, contentType, focusGain and acceptDelayedFocus no longer take effect.
 */
package com.lorlaro.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

/**
 * Requests audio focus for the game and turns focus changes into listener calls: a loss pauses,
 * a duck lowers the volume (or pauses, when asked to), a regain undoes either. While focus is held,
 * unplugging headphones ("becoming noisy") also pauses.
 */
public class AudioFocusController {
    public interface OnAudioFocusChangeListener {
        void decreaseVolume();

        void increaseVolume();

        void pause();

        void resume();
    }

    public static class Builder {
        public final Context context;
        public OnAudioFocusChangeListener listener;
        public boolean pauseWhenDucked;
        public boolean acceptDelayedFocus;
        public int contentType = AudioAttributes.CONTENT_TYPE_MUSIC;
        public int focusGain = AudioManager.AUDIOFOCUS_GAIN;

        public Builder(Context context) {
            this.context = context;
        }
    }

    public final Context context;
    public final AudioManager audioManager;
    public final AudioManager.OnAudioFocusChangeListener focusChangeListener;
    public AudioFocusRequest focusRequest;
    public BroadcastReceiver receiver;
    private final Builder builder;
    /**
     * Set when decreaseVolume or pause is called, and cleared when a gain undoes it.
     */
    private boolean ducked = false;
    private boolean paused = false;

    public AudioFocusController(Builder builder) {
        this.builder = builder;
        this.context = builder.context;
        this.audioManager = (AudioManager) builder.context.getSystemService(Context.AUDIO_SERVICE);
        // Kept in a field so every request, old API or new, passes the same listener object.
        this.focusChangeListener = this::onFocusChange;
    }

    private void onFocusChange(int focusChange) {
        OnAudioFocusChangeListener listener = builder.listener;
        switch (focusChange) {
            // Example: a duck with pauseWhenDucked false sets ducked and calls decreaseVolume. The
            // next gain then calls only increaseVolume, because paused is still false. A gain with
            // neither flag set calls nothing.
            case AudioManager.AUDIOFOCUS_GAIN:
                if (ducked) {
                    ducked = false;
                    listener.increaseVolume();
                }
                if (paused) {
                    paused = false;
                    listener.resume();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Read at the time of the event, so changing it on the builder takes effect even
                // after focus was requested.
                if (builder.pauseWhenDucked) {
                    paused = true;
                    listener.pause();
                } else {
                    ducked = true;
                    listener.decreaseVolume();
                }
                break;
            // Permanent and transient losses are treated alike. Each repeated loss calls pause
            // again.
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                paused = true;
                listener.pause();
                break;
            // Other codes, such as the transient gain kinds, are ignored.
            default:
                break;
        }
    }

    /**
     * Asks for focus; when granted, starts listening for headphones being unplugged.
     */
    public void requestFocus() {
        int result;
        // 26 is Build.VERSION_CODES.O, the first level with AudioFocusRequest.
        if (Build.VERSION.SDK_INT >= 26) {
            if (focusRequest == null) {
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(builder.contentType)
                        .build();
                focusRequest = new AudioFocusRequest.Builder(builder.focusGain)
                        .setAudioAttributes(attributes)
                        .setAcceptsDelayedFocusGain(builder.acceptDelayedFocus)
                        .setWillPauseWhenDucked(builder.pauseWhenDucked)
                        .setOnAudioFocusChangeListener(focusChangeListener)
                        .build();
            }
            result = audioManager.requestAudioFocus(focusRequest);
        } else {
            // The legacy call is tied to STREAM_MUSIC. contentType, acceptDelayedFocus and
            // pauseWhenDucked are not passed on this path.
            result = audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, builder.focusGain);
        }
        // Only an immediate grant registers the receiver; a delayed result does not. The null
        // check keeps repeated grants from registering a second receiver.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED && receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                        // Setting paused makes the next focus gain call resume.
                        paused = true;
                        builder.listener.pause();
                    }
                }
            };
            context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        }
    }
}
