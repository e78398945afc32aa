// Stand-in for XXPermissions' OnPermissionInterceptor (XXPermissions not served): the app's interceptor type, kept with the request.
package com.hjq.permissions;

public interface OnPermissionInterceptor {
}
