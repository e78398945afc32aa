/*
 * On Android 11 (R) and later this uses the public Activity.setTranslucent. On older versions it
 * finds the nested listener type and calls convertToTranslucent by reflection, passing null as
 * both the listener and the options. Any reflection failure is swallowed.
 */
package com.lorlaro.retrorunner.menu;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Makes a menu screen's window translucent, so the game stays visible behind it.
 */
final class ActivityUtils {
    private ActivityUtils() {
    }

    static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
            return;
        }
        try {
            Class<?> translucentListener = null;
            for (Class<?> clazz : Activity.class.getDeclaredClasses()) {
                // The loop keeps the last match. The type is needed only to build the method
                // signature for getDeclaredMethod.
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentListener = clazz;
                }
            }
            Method convert = Activity.class.getDeclaredMethod("convertToTranslucent", translucentListener, android.app.ActivityOptions.class);
            convert.setAccessible(true);
            convert.invoke(activity, null, null);
        } catch (Exception e) {
            // the window stays opaque
        }
    }
}
