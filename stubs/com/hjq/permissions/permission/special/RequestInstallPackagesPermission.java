// Stand-in for XXPermissions' RequestInstallPackagesPermission (XXPermissions not served): "install unknown apps", granted in Settings.
package com.hjq.permissions.permission.special;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import com.hjq.permissions.permission.base.IPermission;

public class RequestInstallPackagesPermission implements IPermission {

    @Override
    public String getPermissionName() {
        return "android.permission.REQUEST_INSTALL_PACKAGES";
    }

    @Override
    public boolean isGrantedPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }

    @Override
    public boolean isDoNotAskAgain(Activity activity) {
        return false;
    }

    @Override
    public Intent getPermissionSettingIntent(Context context) {
        return new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
    }

    @Override
    public String toString() {
        return getPermissionName();
    }
}
