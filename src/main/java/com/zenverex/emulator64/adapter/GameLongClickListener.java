/*
 * Restores a game's saves on a long press, casting the stored target to a DlGame for type 0 and to
 * an IGameInfo otherwise.
 */
package com.zenverex.emulator64.adapter;

import android.view.View;

import com.valranex.common.db.table.DlGame;
import com.valranex.common.entities.IGameInfo;
import com.zenverex.emulator64.utils.XJUtils;

public final class GameLongClickListener implements View.OnLongClickListener {
    // 0 = target is a DlGame, otherwise an IGameInfo
    public final int type;

    public final Object target;

    public GameLongClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.type) {
            case 0:
                // A target that does not match its type throws ClassCastException here or in the
                // default branch; returning true consumes the long press.
                XJUtils.INSTANCE.restoreGameSaves((DlGame) this.target);
                return true;
            default:
                XJUtils.INSTANCE.restoreGameSaves((IGameInfo) this.target);
                return true;
        }
    }
}
