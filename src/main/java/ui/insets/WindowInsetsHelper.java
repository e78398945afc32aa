/*
 * Exposes a few window-insets and SDK-extension framework calls as static methods, each passing
 * its arguments straight through to one platform call.
 */
package ui.insets;

import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

/**
 * Static wrappers around window-insets and SDK-extension framework calls.
 */
@SuppressWarnings("unused")
public abstract class WindowInsetsHelper {

    // Intentionally empty.
    public static void noOp() {}

    public static void setInsets(WindowInsets.Builder builder, int type, Insets insets) {
        builder.setInsets(type, insets);
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        // Bounds holds the lower and upper insets that an insets animation moves between.
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        // The duration is in milliseconds, and typeMask uses WindowInsets.Type bits.
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static void clearSystemBarsAppearance(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, 0);
    }

    public static int getSdkExtensionVersion() {
        // Returns the extension version for the SDK level passed, which here is 30.
        return SdkExtensions.getExtensionVersion(30);
    }
}
