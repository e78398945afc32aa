/*
 * Callback run once an integer result arrives, though the value itself is ignored. It stamps the
 * game's last-used time in the database, picks the emulator for the game's type, and starts the
 * game on a main-dispatcher coroutine.
 */
package com.valranex.common.utils;

import com.valranex.common.Emu;
import com.valranex.common.channel.Emulator;
import com.valranex.common.db.DlGameDao;
import com.valranex.common.db.XjDbKt;
import com.valranex.common.emulators.ApkEmulator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class StartGameCallback implements Function1<Integer, Unit> {
    public final String gameId;
    public final int emuType;
    public final String gamePath;
    public final int slot;
    public final String extra;

    /**
     * The constructor takes emuType and slot before the strings, unlike the field order, so
     * callers must match this sequence.
     */
    public StartGameCallback(int emuType, int slot, String gameId, String gamePath, String extra) {
        this.gameId = gameId;
        this.emuType = emuType;
        this.gamePath = gamePath;
        this.slot = slot;
        this.extra = extra;
    }

    @Override
    public final Unit invoke(Integer result) {
        XJUtils2 utils = XJUtils2.INSTANCE;
        DlGameDao dao = XjDbKt.getDatabase().dlGameDao();
        // The database update runs synchronously on whichever thread invokes this callback, before
        // the game launch begins.
        long now = System.currentTimeMillis();
        String gameId = this.gameId;
        dao.updateTime(gameId, now);
        int emuType = this.emuType;
        Integer boxedType = emuType;
        // APK games run through their own launcher; everything else uses the channel core.
        Emulator emulator = emuType == Emu.APK.getId() ? new ApkEmulator() : ChannelUtils.INSTANCE.getChannelCore().getEmulator(boxedType);
        // A fresh scope on Dispatchers.Main is built per call, so startGame begins on the UI
        // thread.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, cont) -> StartGameKt.startGame(s, gameId, this.gamePath, this.slot, emulator, this.extra, cont));

        return Unit.INSTANCE;
    }
}
