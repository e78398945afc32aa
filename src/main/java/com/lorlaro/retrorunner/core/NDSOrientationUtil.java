/*
 * Translates between a generic dual-screen layout and the option value that each supported core
 * expects for it. A static table built at class load maps each core name to a ScreenLayoutMeta,
 * which holds the core option key and four layout strings. Callers look up a meta by core name,
 * then turn a stored option value into a LayoutType, or turn a LayoutType back into the value to
 * write.
 */
package com.lorlaro.retrorunner.core;

import java.util.HashMap;
import java.util.Map;

public class NDSOrientationUtil {
    
    /**
     * Unknown is only a fallback result and is never put in any table, so getLayoutValue returns
     * null for it.
     */
    public enum LayoutType {
        Unknown,
        TopBottom,
        BottomTop,
        LeftRight,
        RightLeft,
    }

    static public class ScreenLayoutMeta {
        public String varKey;
        public String core;
        HashMap<LayoutType, String> orientationMap;

        /**
         * Reverse lookup by exact, case-sensitive match on the value, so tag must not be null. For
         * the melondsds meta, "left-right" gives LeftRight while "Left/Right" gives Unknown.
         */
        public LayoutType getLayout(String tag) {
            for (Map.Entry<LayoutType, String> item : orientationMap.entrySet()) {
                if (tag.equals(item.getValue())) {
                    return item.getKey();
                }
            }
            return LayoutType.Unknown;
        }

        public String getLayoutValue(LayoutType layout) {
            if (orientationMap.containsKey(layout)) {
                return orientationMap.get(layout);
            }
            return null;
        }
    }

    /**
     * Keyed by core name and filled once in the static block; nothing in this class writes to it
     * afterwards.
     */
    static HashMap<String, ScreenLayoutMeta> ndsOrientationMetas;

    static {
        ndsOrientationMetas = new HashMap<>();
        {
            var meta = new ScreenLayoutMeta();
            meta.core = "melonds";
            meta.varKey = "melonds_screen_layout";
            meta.orientationMap = new HashMap<>();
            meta.orientationMap.put(LayoutType.TopBottom, "Top/Bottom");
            meta.orientationMap.put(LayoutType.BottomTop, "Bottom/Top");
            meta.orientationMap.put(LayoutType.LeftRight, "Left/Right");
            meta.orientationMap.put(LayoutType.RightLeft, "Right/Left");
            ndsOrientationMetas.put(meta.core, meta);
        }
        {
            var meta = new ScreenLayoutMeta();
            meta.core = "melondsds";
            meta.varKey = "melonds_screen_layout1";
            meta.orientationMap = new HashMap<>();
            meta.orientationMap.put(LayoutType.TopBottom, "top-bottom");
            meta.orientationMap.put(LayoutType.BottomTop, "bottom-top");
            meta.orientationMap.put(LayoutType.LeftRight, "left-right");
            meta.orientationMap.put(LayoutType.RightLeft, "right-left");
            ndsOrientationMetas.put(meta.core, meta);
        }
        {
            var meta = new ScreenLayoutMeta();
            meta.core = "desmume";
            meta.varKey = "desmume_screens_layout";
            meta.orientationMap = new HashMap<>();
            meta.orientationMap.put(LayoutType.TopBottom, "top/bottom");
            meta.orientationMap.put(LayoutType.BottomTop, "bottom/top");
            meta.orientationMap.put(LayoutType.LeftRight, "left/right");
            meta.orientationMap.put(LayoutType.RightLeft, "right/left");
            ndsOrientationMetas.put(meta.core, meta);
        }
        {
            var meta = new ScreenLayoutMeta();
            meta.core = "desmume2015";
            // desmume and desmume2015 share the same option key and values; only the map key
            // differs.
            meta.varKey = "desmume_screens_layout";
            meta.orientationMap = new HashMap<>();
            meta.orientationMap.put(LayoutType.TopBottom, "top/bottom");
            meta.orientationMap.put(LayoutType.BottomTop, "bottom/top");
            meta.orientationMap.put(LayoutType.LeftRight, "left/right");
            meta.orientationMap.put(LayoutType.RightLeft, "right/left");
            ndsOrientationMetas.put(meta.core, meta);
        }
    }

    /**
     * Same reverse lookup as getLayout, but an unregistered core also yields Unknown, so callers
     * need no null check. orientationTag must be non-null once the core is found.
     */
    static public LayoutType getScreenLayout(String coreName, String orientationTag) {
        var meta = ndsOrientationMetas.get(coreName);
        if (meta != null) {
            for (Map.Entry<LayoutType, String> item : meta.orientationMap.entrySet()) {
                if (orientationTag.equals(item.getValue())) {
                    return item.getKey();
                }
            }
        }
        return LayoutType.Unknown;
    }

    /**
     * Returns null for any name outside the four registered cores.
     */
    static public ScreenLayoutMeta getScreenLayoutMeta(String coreName) {
        return ndsOrientationMetas.get(coreName);
    }
}
