/*
 * Turns a tap on a game's download views into a storage permission request; the callback given to
 * PermissionHelper is built from the same views and game this listener holds.
 */
package com.zenverex.emulator64.download;

import android.view.View;

import com.valranex.common.entities.IGameInfo;
import com.valranex.common.permission.PermissionHelper;

public final class DlViewsClickListener implements View.OnClickListener {
    public final DlHelper.DlViews dlViews;
    public final IGameInfo gameInfo;

    public DlViewsClickListener(DlHelper.DlViews dlViews, IGameInfo gameInfo) {
        this.dlViews = dlViews;
        this.gameInfo = gameInfo;
    }

    @Override
    public final void onClick(View v) {
        PermissionHelper.requestStorage(
                new DlHelper$setupListener$1$1(dlViews, gameInfo, null)
        );
    }
}
