/*
 * Ignores the result it is invoked with and starts a coroutine through Coroutine.Companion.launch.
 * The coroutine runs the open-VIP-if-needed step for the stored game id, channel and package name,
 * and passes onVip along to it.
 */
package com.valranex.common.utils;

import com.valranex.common.utils.coroutine.Coroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.ContextScope;

public final class OpenVipCallback  implements Function1 {
    public final Function0 onVip;
    public final String gameId;
    public final String channel;
    public final String packageName;

    /**
     * The argument order matches the field order: callback first, then game id, channel and
     * package name.
     */
    public OpenVipCallback(Function0 onVip, String gameId, String channel, String packageName) {
        this.onVip = onVip;
        this.gameId = gameId;
        this.channel = channel;
        this.packageName = packageName;
    }

    @Override
    public final Object invoke(Object result) {
        ChannelUtils.INSTANCE.getChannelApp();
        ContextScope scope = Coroutine.DEFAULT_SCOPE;
        String channel = this.channel;
        String packageName = this.packageName;
        String gameId = this.gameId;
        Function0 onVip = this.onVip;
        // The step receives gameId, channel and packageName in that order, then null, then onVip.
        Coroutine.Companion.launch(null, null, new XJUtils2$openVipIfNeedByGameId$2$1$1(gameId, channel, packageName, null, onVip), 15);

        return Unit.INSTANCE;
    }
}
