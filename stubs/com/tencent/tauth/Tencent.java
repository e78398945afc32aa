// Stand-in for QQ Connect Tencent (QQ SDK not served): only the privacy-consent switch the app sets; no QQ sign-in or share is possible.
package com.tencent.tauth;

public final class Tencent {

    private static boolean permissionGranted;

    private Tencent() {
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static boolean isPermissionGranted() {
        return permissionGranted;
    }
}
