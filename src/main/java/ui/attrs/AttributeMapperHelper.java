/*
 * Registers inspectable view attributes on an android.view.inspector.PropertyMapper, and wraps a
 * few Window and MediaSession calls as static methods. Each attribute method gives the mapper a
 * property name and an attribute id. It returns the property id that the mapper assigns, which a
 * later PropertyReader pass uses to write the value. Integer attributes go through mapInt, and
 * tints and tint modes go through mapObject.
 */
package ui.attrs;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.view.Window;
import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

/**
 * Static wrappers that map view attributes on a [PropertyMapper],
 * plus a few window and media-session framework calls.
 */
@SuppressWarnings("unused")
public abstract class AttributeMapperHelper{

    public static int mR$attr$autoSizeMinTextSize(PropertyMapper mapper) {
        return mapper.mapInt("autoSizeMinTextSize", 2130968656);
    }

    public static int mR$android$attr$autoSizeMaxTextSize(PropertyMapper mapper) {
        return mapper.mapInt("autoSizeMaxTextSize", 2130968655);
    }

    public static int mR$android$attr$autoSizeStepGranularity(PropertyMapper mapper) {
        return mapper.mapInt("autoSizeStepGranularity", 2130968658);
    }

    /**
     * mapIntEnum uses the supplied IntFunction to turn the stored int into a readable name when
     * the property is inspected.
     */
    public static int mR$android$attr$autoSizeTextType(PropertyMapper mapper, IntFunction function) {
        return mapper.mapIntEnum("autoSizeTextType", 2130968659, function);
    }

    public static int mR$android$attr$backgroundTint(PropertyMapper mapper) {
        // The id is passed on unchanged. The returned value is the mapper's property id, not the
        // attribute id.
        return mapper.mapObject("backgroundTint", 2130968672);
    }

    public static int mR$android$attr$backgroundTintMode(PropertyMapper mapper) {
        return mapper.mapObject("backgroundTintMode", 2130968673);
    }

    public static int mR$android$attr$buttonTint(PropertyMapper mapper) {
        return mapper.mapObject("buttonTint", 2130968788);
    }

    public static int mR$android$attr$buttonTintMode(PropertyMapper mapper) {
        return mapper.mapObject("buttonTintMode", 2130968789);
    }

    public static int mR$android$attr$checkMarkTint(PropertyMapper mapper) {
        return mapper.mapObject("checkMarkTint", 2130968813);
    }

    public static int mR$android$attr$checkMarkTintMode(PropertyMapper mapper) {
        return mapper.mapObject("checkMarkTintMode", 2130968814);
    }

    public static int mR$android$attr$drawableTint(PropertyMapper mapper) {
        return mapper.mapObject("drawableTint", 2130969059);
    }

    public static int mR$android$attr$drawableTintMode(PropertyMapper mapper) {
        return mapper.mapObject("drawableTintMode", 2130969060);
    }

    public static int mR$android$attr$tint(PropertyMapper mapper) {
        return mapper.mapObject("tint", 2130970090);
    }

    public static int mR$android$attr$tintMode(PropertyMapper mapper) {
        return mapper.mapObject("tintMode", 2130970091);
    }

    /**
     * Each call creates a new session, so the caller owns each returned instance and must release
     * it when done.
     */
    public static MediaSession createMediaSession(Context context, String tag, Bundle extras) {
        return new MediaSession(context, tag, extras);
    }

    public static void disableStatusBarContrast(Window window) {
        // Passing false turns off the system's contrast enforcement behind this window's status
        // bar.
        window.setStatusBarContrastEnforced(false);
    }

    public static void enableNavigationBarContrast(Window window) {
        // Passing true asks the system to enforce contrast behind this window's navigation bar.
        window.setNavigationBarContrastEnforced(true);
    }
}
