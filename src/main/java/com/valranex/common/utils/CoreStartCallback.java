package com.valranex.common.utils;

import com.valranex.common.db.table.DlGame;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.internal.ContextScope;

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
        String coreId = (String)result;
        XJUtils2 utils = XJUtils2.INSTANCE;
        // A null core means the choice was cancelled.
        if (coreId != null) {
            // Starts the game on a new scope, so invoke returns before the start finishes.
            ContextScope scope = CoroutineScopeKt.b();
            BuildersKt.c(scope, null, null, new XJUtils2$startGameForCoreIfNeed$1$1$1(this.game, coreId, this.gameId, this.autoStart, this.onDone, null), 3);
        }

        return Unit.INSTANCE;
    }
}
