/*
 * Runnable that opens the channel view's core-choice dialog for a game. The dialog's answer goes
 * to a CoreStartCallback built from the same game, label, auto-start flag and completion callback.
 */
package com.valranex.common.utils;

import com.valranex.common.db.table.DlGame;

import kotlin.jvm.functions.Function0;

public final class ShowChoiceTask implements Runnable {
    public final DlGame game;
    public final String label;
    public final boolean autoStart;
    public final Function0 onDone;

    public ShowChoiceTask(DlGame game, String label, boolean autoStart, Function0 onDone) {
        this.game = game;
        this.label = label;
        this.autoStart = autoStart;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        XJUtils2 utils = XJUtils2.INSTANCE;
        // The label is passed on as the callback's gameId.
        ChannelUtils.INSTANCE.getChannelView().showChoiceCore(this.game, new CoreStartCallback(this.game, this.label, this.autoStart, this.onDone));
    }
}
