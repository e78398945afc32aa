// Stand-in for AndroidAutoSize's AutoSizeConfig (not served): the design size (manifest meta-data design_width_in_dp/design_height_in_dp) and the strategy run for every created activity.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private Application application;
    private AutoAdaptStrategy autoAdaptStrategy;
    private int designWidthInDp = 360;
    private int designHeightInDp = 640;
    /**
     * Fixed at construction; the library refreshes the scaled density and screen size on
     * configuration changes.
     */
    private final float initDensity;
    private final float initScaledDensity;
    private final int screenWidth;
    private final int screenHeight;

    private AutoSizeConfig() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        initDensity = metrics.density;
        initScaledDensity = metrics.scaledDensity;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static AutoSizeConfig getInstance() {
        INSTANCE.init();
        return INSTANCE;
    }

    public AutoSizeConfig setAutoAdaptStrategy(AutoAdaptStrategy autoAdaptStrategy) {
        this.autoAdaptStrategy = autoAdaptStrategy;
        return this;
    }

    public AutoAdaptStrategy getAutoAdaptStrategy() {
        return autoAdaptStrategy;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public int getDesignHeightInDp() {
        return designHeightInDp;
    }

    float getInitDensity() {
        return initDensity;
    }

    float getInitScaledDensity() {
        return initScaledDensity;
    }

    int getScreenWidth() {
        return screenWidth;
    }

    int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Finds the Application by reflection on ActivityThread, retried on every getInstance until
     * found; the library is instead handed the Application once at start-up.
     */
    private synchronized void init() {
        if (application != null) {
            return;
        }
        try {
            application = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return;
        }
        if (application == null) {
            return;
        }
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                designWidthInDp = info.metaData.getInt("design_width_in_dp", designWidthInDp);
                designHeightInDp = info.metaData.getInt("design_height_in_dp", designHeightInDp);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // keep the default design size
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // With no strategy set, this picks CustomAdapt or global itself; the library
                // always wraps a strategy, its default one when none is given.
                if (autoAdaptStrategy != null) {
                    autoAdaptStrategy.applyAdapt(activity, activity);
                } else if (activity instanceof CustomAdapt) {
                    AutoSize.autoConvertDensityOfCustomAdapt(activity, (CustomAdapt) activity);
                } else {
                    AutoSize.autoConvertDensityOfGlobal(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
