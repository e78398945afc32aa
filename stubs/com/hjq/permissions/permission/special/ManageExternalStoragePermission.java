// Stand-in for XXPermissions' MANAGE_EXTERNAL_STORAGE permission (XXPermissions not served): "all files access", granted in Settings.
package com.hjq.permissions.permission.special;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import com.hjq.permissions.Permission;
import com.hjq.permissions.permission.base.IPermission;

public class ManageExternalStoragePermission implements IPermission {

    @Override
    public String getPermissionName() {
        return Permission.MANAGE_EXTERNAL_STORAGE;
    }

    @Override
    public boolean isGrantedPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isDoNotAskAgain(Activity activity) {
        return false;
    }

    @Override
    public Intent getPermissionSettingIntent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        }
        return null;
    }

    @Override
    public String toString() {
        return getPermissionName();
    }
}
