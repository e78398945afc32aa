// Stand-in for Umeng share UMShareAPI (Umeng SDK not served): no vendor is reached, so sign-in and share report an error to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import com.umeng.socialize.bean.SHARE_MEDIA;

public final class UMShareAPI {

    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Whether the platform's app is installed on the device. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String packageName = platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "com.tencent.mobileqq" : "com.tencent.mm";
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // Unlike Umeng, which hands sign-in to the platform's app, this stub always posts onStart
        // and then onError to the main thread, after the call returns.
        handler.post(() -> {
            listener.onStart(platform);
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                    new UnsupportedOperationException("sign-in with " + platform + " is not available"));
        });
    }

    public void doShare(Activity activity, ShareAction shareAction, UMShareListener listener) {
        SHARE_MEDIA platform = shareAction.getPlatform();
        // As with sign-in, this stub always reports onError and never onResult.
        handler.post(() -> {
            listener.onStart(platform);
            listener.onError(platform, new UnsupportedOperationException("sharing to " + platform + " is not available"));
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // no sign-in or share ever waits for an activity result here
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
