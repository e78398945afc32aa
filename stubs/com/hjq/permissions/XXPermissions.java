// Stand-in for XXPermissions (not served): checks permissions, asks for runtime ones through a headless fragment and opens Settings for special ones, then reports granted/denied.
package com.hjq.permissions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.hjq.permissions.permission.base.IPermission;
import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<IPermission> permissions = new ArrayList<>();
    private OnPermissionInterceptor interceptor;
    private OnPermissionDescription description;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(IPermission permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public XXPermissions permissions(List<IPermission> permissions) {
        for (IPermission permission : permissions) {
            permission(permission);
        }
        return this;
    }

    /**
     * This stub only stores the interceptor and the description, and request never calls either
     * one, whereas XXPermissions consults the interceptor around the request and uses the
     * description to explain the permissions to the user.
     */
    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public XXPermissions description(OnPermissionDescription description) {
        this.description = description;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<IPermission> pending = new ArrayList<>();
        for (IPermission permission : permissions) {
            if (!permission.isGrantedPermission(context)) {
                pending.add(permission);
            }
        }
        if (pending.isEmpty()) {
            callback.onResult(new ArrayList<>(permissions), new ArrayList<>());
            return;
        }
        if (!(context instanceof FragmentActivity) || ((Activity) context).isFinishing()) {
            report(context, permissions, callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.requested = new ArrayList<>(permissions);
        fragment.pending = pending;
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
    }

    static void report(Context context, List<IPermission> requested, OnPermissionCallback callback) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        for (IPermission permission : requested) {
            (permission.isGrantedPermission(context) ? granted : denied).add(permission);
        }
        callback.onResult(granted, denied);
    }

    /** Asks for the runtime permissions first, then opens the Settings screen of each special one in turn. */
    public static final class RequestFragment extends Fragment {

        static final String TAG = "XXPermissionsRequest";
        private static final int RUNTIME_REQUEST = 1025;
        private static final int SETTINGS_REQUEST = 1026;

        List<IPermission> requested;
        List<IPermission> pending;
        OnPermissionCallback callback;
        private final List<IPermission> specials = new ArrayList<>();

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                finish();
                return;
            }
            List<String> names = new ArrayList<>();
            for (IPermission permission : pending) {
                if (permission.getPermissionSettingIntent(requireContext()) != null) {
                    specials.add(permission);
                } else {
                    names.add(permission.getPermissionName());
                }
            }
            if (names.isEmpty()) {
                nextSpecial();
            } else {
                requestPermissions(names.toArray(new String[0]), RUNTIME_REQUEST);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode == RUNTIME_REQUEST) {
                nextSpecial();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            if (requestCode == SETTINGS_REQUEST) {
                nextSpecial();
            }
        }

        private void nextSpecial() {
            while (!specials.isEmpty()) {
                IPermission permission = specials.remove(0);
                try {
                    startActivityForResult(permission.getPermissionSettingIntent(requireContext()), SETTINGS_REQUEST);
                    return;
                } catch (ActivityNotFoundException e) {
                    // no Settings screen for this one: it stays as it is
                }
            }
            Context context = requireContext();
            OnPermissionCallback result = callback;
            callback = null;
            finish();
            report(context, requested, result);
        }

        private void finish() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
