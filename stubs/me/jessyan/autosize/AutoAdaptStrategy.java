// Stand-in for AndroidAutoSize's AutoAdaptStrategy (not served): adapts each activity as it is created.
package me.jessyan.autosize;

import android.app.Activity;

public interface AutoAdaptStrategy {

    void applyAdapt(Object target, Activity activity);
}
