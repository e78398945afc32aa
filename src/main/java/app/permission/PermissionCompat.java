/*
 * Static one-call wrappers for package resolve flags, back-navigation callbacks and typed bundle
 * reads; they share no state.
 */
package app.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.c_2;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;

public abstract class PermissionCompat {

    public static PackageManager.ResolveInfoFlags of() {
        return PackageManager.ResolveInfoFlags.of(65536L);
    }

    public static OnBackInvokedCallback fix(Object onBackInvokedCallback) {
        // An argument that is not an OnBackInvokedCallback throws ClassCastException, while null
        // passes through.
        return (OnBackInvokedCallback) onBackInvokedCallback;
    }

    public static ArrayList getParcelableArrayList(Bundle bundle) {
        return bundle.getParcelableArrayList("request_permissions", IPermission.class);
    }

    public static void registerOnBackInvokedCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, c_2 callback) {
        // The dispatcher calls higher-priority callbacks before lower ones, so this fixed priority
        // decides the order against other registered callbacks.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
