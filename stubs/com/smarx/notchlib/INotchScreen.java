// Stand-in for NotchScreenTool's INotchScreen (not served): the notch result type and its callback.
package com.smarx.notchlib;

import android.graphics.Rect;
import java.util.List;

public interface INotchScreen {

    class NotchScreenInfo {
        public boolean hasNotch;
        public List<Rect> notchRects;
    }

    interface NotchScreenCallback {
        void onResult(NotchScreenInfo notchScreenInfo);
    }
}
