/*
 * Runs a click handler chosen by the action code set at construction, passing it the stored
 * target, data and position. Each case casts target and data to the types its handler expects, so
 * the objects given to the constructor must match the action code or the click throws
 * ClassCastException.
 */
package com.lorlaro.retrorunner.menu;

import android.app.Dialog;
import android.view.View;

import com.valranex.common.entities.CheatResp;
import com.valranex.libaidoo.activities.GameMenuActivity;
import com.valranex.libaidoo.entries.GameMenuItem;
import com.zenverex.emulator64.adapter.CheatsSharePagingAdapter;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;

import kotlin.jvm.functions.Function4;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object data;
    public final int position;

    /**
     * Takes position first and the action code second, which is not the order of the fields.
     */
    public ActionClickListener(int position, int item, Object target, Object data) {
        this.action = item;
        this.target = target;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                RRStateOperateActivity.onConfirmStateDeleteClick((RRStateOperateActivity) target, (Dialog) data, position, view);
                return;
            }

            case 1: {
                final int defaultValue = GameMenuActivity.DEFAULT_VALUE;
                // Uses position as an index into data, so a position outside the list throws
                // IndexOutOfBoundsException.
                final GameMenuItem item = ((ArrayList<GameMenuItem>) data).get(position);
                ((GameMenuActivity) target).handleMenuItem(item);
                return;
            }

            case 2: {
                Function4 callback = ((CheatsSharePagingAdapter) target).actionCallback;
                // Calls the adapter's four-argument callback with a fixed integer identifier, the
                // cheat, null and the position.
                callback.invoke(2131363024, (CheatResp) data, null, position);
                return;
            }

            // Every action code other than 0, 1 and 2, negative codes included, goes to the banner
            // adapter handler.
            default: {
                BannerAdapter.a((BannerAdapter) target, data, position, view);
            }

        }
    }
}
