// Stand-in for XXPermissions' IPermission (XXPermissions not served): one permission, how to check it and where to grant it.
package com.hjq.permissions.permission.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface IPermission {

    String getPermissionName();

    boolean isGrantedPermission(Context context);

    /** True when the user chose not to be asked again (a dangerous permission that can no longer be requested). */
    boolean isDoNotAskAgain(Activity activity);

    /** The settings screen that grants a special permission; null for permissions asked at runtime. */
    Intent getPermissionSettingIntent(Context context);
}
