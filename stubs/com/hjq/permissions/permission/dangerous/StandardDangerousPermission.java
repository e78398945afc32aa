// Stand-in for XXPermissions' StandardDangerousPermission (XXPermissions not served): a runtime permission checked with checkSelfPermission.
package com.hjq.permissions.permission.dangerous;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import com.hjq.permissions.permission.base.IPermission;

public class StandardDangerousPermission implements IPermission {

    private final String permissionName;
    private final int fromAndroidVersion;

    public StandardDangerousPermission(String permissionName, int fromAndroidVersion) {
        this.permissionName = permissionName;
        this.fromAndroidVersion = fromAndroidVersion;
    }

    @Override
    public String getPermissionName() {
        return permissionName;
    }

    @Override
    public boolean isGrantedPermission(Context context) {
        // Below fromAndroidVersion this stub reports the permission as granted, so the
        // READ_MEDIA_* permissions pass unchecked before Android 13, where XXPermissions checks
        // READ_EXTERNAL_STORAGE instead.
        if (Build.VERSION.SDK_INT < fromAndroidVersion) {
            return true;
        }
        return context.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isDoNotAskAgain(Activity activity) {
        return !isGrantedPermission(activity) && !activity.shouldShowRequestPermissionRationale(permissionName);
    }

    @Override
    public Intent getPermissionSettingIntent(Context context) {
        return null;
    }

    @Override
    public String toString() {
        return permissionName;
    }
}
