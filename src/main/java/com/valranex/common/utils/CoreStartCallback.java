/*
 * Receives the core chosen for a game and, unless that choice is null, launches a
 * StartGameForCoreIfNeedAction on a new main-thread scope. The action carries the game, the chosen
 * core, the stored id, the auto-start flag and the completion callback.
 */
package com.valranex.common.utils;

import com.valranex.common.db.table.DlGame;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class CoreStartCallback implements Function1 {
    public final DlGame game;
    public final String gameId;
    public final boolean autoStart;
    public final Function0 onDone;

    public CoreStartCallback(DlGame game, String gameId, boolean autoStart, Function0 onDone) {
        this.game = game;
        this.gameId = gameId;
        this.autoStart = autoStart;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object result) {
        // The cast assumes the caller passes a String or null; any other type throws
        // ClassCastException.
        String coreId = (String)result;
        XJUtils2 utils = XJUtils2.INSTANCE;
        // A null core means the choice was cancelled.
        if (coreId != null) {
            // MainScope runs on the Android main dispatcher, so the action's coroutine starts on
            // the UI thread; each invocation makes a fresh scope.
            CoroutineScope scope = CoroutineScopeKt.MainScope();
            StartGameForCoreIfNeedAction action = new StartGameForCoreIfNeedAction(this.game, coreId, this.gameId, this.autoStart, this.onDone);
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, cont) -> action.run(cont));
        }

        return Unit.INSTANCE;
    }
}
