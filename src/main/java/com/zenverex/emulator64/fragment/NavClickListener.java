/*
 * Maps a navigation button's index to an action: indexes 0 to 3 open activities, index 4 prompts
 * login only for a signed-out user, and any other index always prompts login.
 */
package com.zenverex.emulator64.fragment;

import android.view.View;

import com.valranex.common.utils.ChannelUtils;
import com.zenverex.emulator64.activities.DownloadsActivity;
import com.zenverex.emulator64.activities.GamepadConnectActivity;
import com.zenverex.emulator64.activities.SearchActivity;
import com.zenverex.emulator64.extension.ActivityExtensionKt;

public final class NavClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so one instance always performs the same action.
     */
    public final int index;

    public NavClickListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: // Search
                ActivityExtensionKt.startActivity(SearchActivity.class, null);
                break;
            case 1:
                ActivityExtensionKt.startActivity(DownloadsActivity.class, null);
                break;
            case 2:
                ActivityExtensionKt.startActivity(GamepadConnectActivity.class, null);
                break;
            case 3:
                ActivityExtensionKt.startActivity(DownloadsActivity.class, null);
                break;
            case 4: // User
                ChannelUtils utils = ChannelUtils.INSTANCE;
                // A signed-in user's tap does nothing here; login is shown only when the channel
                // user reports not logged in.
                if (!utils.getChannelUser().isLoggedIn()) {
                    utils.getChannelLogin().login(null, null);
                }
                break;
            default: // Login
                // Unlike index 4, this path does not check the current login state.
                ChannelUtils.INSTANCE.getChannelLogin().login(null, null);
                break;
        }
    }
}
