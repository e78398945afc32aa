// Stand-in for XXPermissions' OnPermissionDescription (XXPermissions not served): the app's description type, kept with the request.
package com.hjq.permissions;

public interface OnPermissionDescription {
}
