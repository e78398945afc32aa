/*
 * Restores a game's saves when its view is long-pressed.
 */
package com.zenverex.emulator64.adapter;

import android.view.View;

import com.valranex.common.entities.IGameInfo;
import com.zenverex.emulator64.utils.XJUtils;

public final class GameInfoLongClickListener implements View.OnLongClickListener {
    public final int type;

    public final IGameInfo game;

    public GameInfoLongClickListener(IGameInfo game, int type) {
        this.type = type;
        this.game = game;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Both branches make the same call, so every type value restores the saves and returns
        // true, consuming the long press.
        switch (this.type) {
            case 0:
                XJUtils.INSTANCE.restoreGameSaves(this.game);
                return true;
            default:
                XJUtils.INSTANCE.restoreGameSaves(this.game);
                return true;
        }
    }
}
