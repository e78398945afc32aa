/*
 * Shared click handler whose index picks an action on the owning activity. Indexes 0 to 2 treat
 * the owner as a PortsAutoSizeActivity and request its permissions, close it, or open the
 * channel's main activity. Any other index treats the owner as a ComboSkillActivity and starts its
 * game before closing it.
 */
package com.valranex.libaidoo.activities;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.valranex.common.permission.PermissionHelper;
import com.valranex.common.utils.ChannelUtils;
import com.valranex.libaidoo.base.BaseLorlaroActivity;

import java.util.List;

public final class NavClickListener implements View.OnClickListener {
    public final int index;
    public final BaseLorlaroActivity owner;

    public NavClickListener(BaseLorlaroActivity owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        BaseLorlaroActivity owner = this.owner;
        // The casts are only checked at click time, so pairing an index with the wrong activity
        // type throws ClassCastException.
        switch(this.index) {
            case 0: {
                int state = PortsAutoSizeActivity.DEFAULT_STATE;
                PermissionHelper helper = PermissionHelper.INSTANCE;
                PortsAutoSizeActivity activity = (PortsAutoSizeActivity)owner;
                List permissions = activity.permissions;
                PortsAutoSizeActivity$initView$3$1 onGranted = new PortsAutoSizeActivity$initView$3$1(activity, null);
                // requestPermissions gets the activity's permissions list, null as its second
                // argument, and the initView continuation object bound to the activity.
                helper.requestPermissions(permissions, null, onGranted);
                return;
            }
            case 1: {
                int state = PortsAutoSizeActivity.DEFAULT_STATE;
                ((PortsAutoSizeActivity)owner).finish();
                return;
            }
            case 2: {
                int state = PortsAutoSizeActivity.DEFAULT_STATE;
                Class activityClass = ChannelUtils.INSTANCE.getChannelApp().getMainActivityClass();
                // The owner only serves as the Intent's context and stays open underneath the new
                // activity.
                ActivityUtils.startActivity(new Intent((PortsAutoSizeActivity)owner, activityClass));
                return;
            }
            default: {
                int mode = ComboSkillActivity.DEFAULT_MODE;
                ComboSkillActivity activity = (ComboSkillActivity)owner;
                // onStartGame runs before finish, while the activity is still alive.
                activity.onStartGame();
                activity.finish();
                return;
            }
        }
    }
}
