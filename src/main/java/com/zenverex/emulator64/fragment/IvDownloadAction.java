/*
 * Starts the cheat download work for one cheat row: invoke launches a coroutine that carries the
 * fragment, the cheat and its row position.
 */
package com.zenverex.emulator64.fragment;

import androidx.lifecycle.LifecycleOwnerKt;

import com.valranex.common.entities.CheatResp;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class IvDownloadAction implements kotlin.jvm.functions.Function0 {
    public final CheatsShareFragment fragment;
    public final CheatResp cheat;
    public final int position;

    public IvDownloadAction(CheatsShareFragment fragment, CheatResp cheat,
                             int position) {
        this.fragment = fragment;
        this.cheat = cheat;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this.fragment);
        CheatsShareFragment$onIvDownloadClicked$2$1 action =
                new CheatsShareFragment$onIvDownloadClicked$2$1(this.fragment, this.cheat, this.position, null);
        // Launching in lifecycleScope ties the work to the fragment, so it is cancelled when its
        // lifecycle is destroyed; invoke returns Unit without waiting for the coroutine.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
        return kotlin.Unit.INSTANCE;
    }
}
