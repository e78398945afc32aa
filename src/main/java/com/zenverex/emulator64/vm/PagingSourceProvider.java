/*
 * One Function0 serves four uses selected by mode, and source is cast to the type that mode
 * expects. Mode 0 takes a String key and pages comments; mode 1 takes a GamesViewModel and pages
 * games. Mode 2 takes a Function0 and signals a backup change. Any other mode takes a
 * DbGamesViewModel and returns a database paging source built from its current parameters. A
 * source of the wrong type for the mode throws ClassCastException on invoke.
 */
package com.zenverex.emulator64.vm;

import com.blankj.utilcode.util.ToastUtils;
import com.valranex.common.base.BasePagingSource;
import com.valranex.common.db.XjDbKt;
import com.valranex.common.utils.Events;
import com.zenverex.emulator64.entities.GamePagingParam;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import org.greenrobot.eventbus.EventBus;

public final class PagingSourceProvider implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final Object source;

    public PagingSourceProvider(int mode, Object source) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                String s = (String) source;
                return new BasePagingSource((Function3) (page, size, cont) -> CommentFetchPageKt.fetchCommentPage(s, (Integer) page, (Integer) size, (Continuation) cont));
            case 1:
                GamesViewModel viewModel = (GamesViewModel) source;
                return new BasePagingSource((Function3) (page, size, cont) -> GamesFetchPageKt.fetchGamesPage(viewModel, (Integer) page, (Integer) size, (Continuation) cont));
            case 2:
                // Mode 2 produces no source: it shows a toast, posts ArchiveBackupChanged on the
                // default EventBus, runs the given Function0, then returns Unit.
                ToastUtils.showShort(2131952754);
                EventBus.getDefault().post(new Events.ArchiveBackupChanged());
                ((Function0) source).invoke();
                return Unit.INSTANCE;
            default:
                DbGamesViewModel viewModel2 = (DbGamesViewModel) source;
                // The parameter flow is read at invoke time, so each new source uses the filter
                // current at its creation.
                GamePagingParam params = viewModel2.getParamFlow().getValue();
                return XjDbKt.getDatabase().dlGameDao().getPagingSource(params.getSrc(), params.getCategoryId(), params.getEmuId(), params.getKeyword());
        }
    }
}
