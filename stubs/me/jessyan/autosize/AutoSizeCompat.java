// Stand-in for AndroidAutoSize's AutoSizeCompat (not served): re-applies the global design-width density to a Resources.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        // Always adapts by design width; the library's version checks the config's isBaseOnWidth
        // and uses the design height when that is false.
        AutoSize.autoConvertDensity(resources, AutoSizeConfig.getInstance().getDesignWidthInDp(), true);
    }
}
