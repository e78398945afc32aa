/*
 * Reads one extra from the activity's current intent each time invoke runs, with the key chosen by
 * mode, and returns it boxed as an Object. Callers must cast to the type for their mode: String
 * for 0, Double for 1, Integer for 2 and 3, and Boolean for all others. The intent is fetched on
 * every call, so a later setIntent on the activity is seen by the next invoke.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import com.valranex.libaidoo.base.BaseMenuActivity;

import kotlin.jvm.functions.Function0;

/**
 * Reads one extra from the [BaseMenuActivity]'s intent, chosen by mode.
 *
 * Modes 0..5 - `ROM`, `SPEED`, `DISKS`, `AspectRatio`, `HapticFeedback`,
 * `AudioEnabled`; any other mode - `VpViewVisibility`.
 */
public final class IntentExtrasGetter implements Function0<Object> {

    /** Selects which intent extra to read. */
    public final int mode;
    @NonNull public final BaseMenuActivity activity;

    public IntentExtrasGetter(@NonNull BaseMenuActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // Negative modes and modes above 5 all fall to the default branch, so mode 9 reads
        // VpViewVisibility with a fallback of true.
        switch (mode) {
            case 0: { // ROM
                int defaultFlag = BaseMenuActivity.defaultFlag;
                // Unlike the other branches, this one has no fallback value, so a missing ROM
                // extra returns null.
                return activity.getIntent().getStringExtra("ROM");
            }
            case 1: { // SPEED
                int defaultFlag = BaseMenuActivity.defaultFlag;
                // An absent SPEED extra yields 1.0, boxed as a Double rather than a Float.
                return activity.getIntent().getDoubleExtra("SPEED", 1.0);
            }
            case 2: { // DISKS
                int defaultFlag = BaseMenuActivity.defaultFlag;
                return activity.getIntent().getIntExtra("DISKS", 1);
            }
            case 3: { // AspectRatio
                int defaultFlag = BaseMenuActivity.defaultFlag;
                return activity.getIntent().getIntExtra("AspectRatio", 0);
            }
            case 4: { // HapticFeedback
                int defaultFlag = BaseMenuActivity.defaultFlag;
                return activity.getIntent().getBooleanExtra("HapticFeedback", false);
            }
            case 5: { // AudioEnabled
                int defaultFlag = BaseMenuActivity.defaultFlag;
                return activity.getIntent().getBooleanExtra("AudioEnabled", false);
            }
            default: { // VpViewVisibility
                int defaultFlag = BaseMenuActivity.defaultFlag;
                return activity.getIntent().getBooleanExtra("VpViewVisibility", true);
            }
        }
    }
}
