/*
 * Wraps the system vibrator. createVibrator looks it up and caches whether hardware exists. The
 * no-argument vibrate gives a fixed 200 ms pulse gated by that cached flag, while the two-argument
 * form rechecks the hardware on each call. An instance from the plain constructor has no vibrator,
 * so every call on it does nothing.
 */
package com.lorlaro.retrorunner.misc;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;


public class VibratorMgr {
    private Vibrator vibrator;
    private boolean _supportVibrator;

    public static VibratorMgr createVibrator(Context ctx) {
        VibratorMgr rv = new VibratorMgr();
        rv.vibrator = (Vibrator) ctx.getSystemService(ctx.VIBRATOR_SERVICE);
        rv._supportVibrator = rv.vibrator != null && rv.vibrator.hasVibrator();
        return rv;
    }

    public VibratorMgr() {
        vibrator = null;
    }

    public void stop() {
        if (vibrator != null)
            vibrator.cancel();
    }

    public boolean supportVibrator() {
        return _supportVibrator;
    }

    public void vibrate() {
        if (!_supportVibrator)
            return;
        // Below API 26 the legacy millisecond overload is used and no amplitude is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.vibrate(vibrationEffect);
        } else {
            vibrator.vibrate(200);
        }
    }

    public void vibrate(long time, int amplitude) {
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Clamps to the range 1 to 255 that createOneShot accepts: 0 becomes 1 and 300 becomes
            // 255. The negative default-amplitude constant also becomes 1.
            final int saneAmp = Math.max(1, Math.min(amplitude, 255));
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(time, saneAmp);
            vibrator.vibrate(vibrationEffect);
        } else {
            // Below API 26 the amplitude is ignored and only the duration applies.
            vibrator.vibrate(time);
        }
    }
}
