// Stand-in for XXPermissions' OnPermissionCallback (XXPermissions not served): receives the granted and denied permissions of a request.
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;
import java.util.List;

public interface OnPermissionCallback {

    void onResult(List<IPermission> grantedList, List<IPermission> deniedList);
}
