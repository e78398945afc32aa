/*
 * Records a game's checked state in the adapter's map keyed by game id, then counts the checked
 * entries and reports that number through the selected-count callback. Unchecking stores false
 * instead of removing the entry. The map can therefore hold both states, so the count must look at
 * each value rather than at the map size.
 */
package com.zenverex.emulator64.adapter;

import android.util.Log;
import android.widget.CompoundButton;

import com.elvishew.xlog.Logger;
import com.valranex.common.db.table.DlGame;
import com.valranex.common.entities.IGameInfo;
import com.valranex.common.extension.LoggerExtensionKt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class DlGameCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DlGamePagingAdapter.DlGameHolder holder;

    public final DlGame game;

    public final DlGamePagingAdapter adapter;

    public DlGameCheckListener(DlGamePagingAdapter.DlGameHolder holder, DlGame game, DlGamePagingAdapter adapter) {
        this.holder = holder;
        this.game = game;
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Logger logger = LoggerExtensionKt.getLogger(this.holder);
        IGameInfo info = this.game;
        logger.log(Log.DEBUG, info.getGameName() + " checked: " + isChecked);
        Boolean checked = isChecked;
        // Checking the same game again overwrites its entry, so it is still counted once.
        this.adapter.checkedMap.put(info.getGameId(), checked);
        LinkedHashMap checkedMap = this.adapter.checkedMap;
        // Count the games that are currently checked
        int count = 0;
        if (!checkedMap.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) checkedMap.entrySet()) {
                // Example: entries a=true, b=false, c=true give a count of 2; an empty map skips
                // the loop and reports 0.
                if ((Boolean) entry.getValue()) {
                    count++;
                }
            }
        }
        Integer selectedCount = count;
        this.adapter.onSelectedCountChanged.invoke(selectedCount);
    }
}
