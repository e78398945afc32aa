// Stand-in for XXPermissions' PermissionLists (XXPermissions not served): the permission objects the app asks for, one cached instance each.
package com.hjq.permissions.permission;

import android.os.Build;
import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.permission.dangerous.StandardDangerousPermission;
import com.hjq.permissions.permission.special.ManageExternalStoragePermission;
import com.hjq.permissions.permission.special.RequestInstallPackagesPermission;
import java.util.HashMap;
import java.util.Map;

public final class PermissionLists {

    private static final Map<String, IPermission> CACHE = new HashMap<>();

    private PermissionLists() {
    }

    private static synchronized IPermission dangerous(String name, int fromAndroidVersion) {
        IPermission permission = CACHE.get(name);
        if (permission == null) {
            permission = new StandardDangerousPermission(name, fromAndroidVersion);
            CACHE.put(name, permission);
        }
        return permission;
    }

    public static synchronized IPermission getManageExternalStoragePermission() {
        IPermission permission = CACHE.get("android.permission.MANAGE_EXTERNAL_STORAGE");
        if (permission == null) {
            permission = new ManageExternalStoragePermission();
            CACHE.put(permission.getPermissionName(), permission);
        }
        return permission;
    }

    public static synchronized IPermission getRequestInstallPackagesPermission() {
        IPermission permission = CACHE.get("android.permission.REQUEST_INSTALL_PACKAGES");
        if (permission == null) {
            permission = new RequestInstallPackagesPermission();
            CACHE.put(permission.getPermissionName(), permission);
        }
        return permission;
    }

    public static IPermission getReadExternalStoragePermission() {
        return dangerous("android.permission.READ_EXTERNAL_STORAGE", Build.VERSION_CODES.M);
    }

    public static IPermission getWriteExternalStoragePermission() {
        return dangerous("android.permission.WRITE_EXTERNAL_STORAGE", Build.VERSION_CODES.M);
    }

    public static IPermission getReadMediaImagesPermission() {
        return dangerous("android.permission.READ_MEDIA_IMAGES", Build.VERSION_CODES.TIRAMISU);
    }

    public static IPermission getReadMediaAudioPermission() {
        return dangerous("android.permission.READ_MEDIA_AUDIO", Build.VERSION_CODES.TIRAMISU);
    }

    public static IPermission getReadMediaVideoPermission() {
        return dangerous("android.permission.READ_MEDIA_VIDEO", Build.VERSION_CODES.TIRAMISU);
    }

    public static IPermission getCameraPermission() {
        return dangerous("android.permission.CAMERA", Build.VERSION_CODES.M);
    }

    public static IPermission getAccessFineLocationPermission() {
        return dangerous("android.permission.ACCESS_FINE_LOCATION", Build.VERSION_CODES.M);
    }
}
