/*
 * Runs after an archive download completes: it closes the activity dialog, logs success through
 * the scope's logger, then starts the follow-up work for the archive as a new coroutine in the
 * view model's scope. The archive, response and callback captured at construction are passed to
 * ArchiveViewModelDlArchive211. invoke returns Unit as soon as the launch is scheduled, without
 * waiting for that coroutine.
 */
package com.zenverex.emulator64.vm;

import android.util.Log;
import androidx.lifecycle.ViewModelKt;

import com.valranex.common.db.table.Archive;
import com.valranex.common.entities.ArchiveResp;
import com.valranex.common.extension.LoggerExtensionKt;
import com.valranex.common.utils.XJUtils2;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ArchiveDownloadSuccessHandler implements kotlin.jvm.functions.Function1<Object, Unit> {
    public final CoroutineScope scope;
    public final ArchiveViewModel viewModel;
    public final Archive archive;
    public final ArchiveResp archiveResp;
    public final Object callback;

    public ArchiveDownloadSuccessHandler(CoroutineScope scope, ArchiveViewModel viewModel, Archive archive, ArchiveResp archiveResp, Object callback) {
        this.scope = scope;
        this.viewModel = viewModel;
        this.archive = archive;
        this.archiveResp = archiveResp;
        this.callback = callback;
    }

    @Override
    public Unit invoke(Object downloadedArchiveName) {
        XJUtils2.INSTANCE.dismissActivityDialog();
        LoggerExtensionKt.getLogger(scope).log(Log.INFO, "download archive success");
        // The callback field is stored as Object and cast to Function1 only when this block runs,
        // so it must hold a Function1.
        kotlin.jvm.functions.Function2<CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> coroutineBlock =
                (s, continuation) -> new ArchiveViewModelDlArchive211(archive, archiveResp, (kotlin.jvm.functions.Function1) callback).invoke(s, continuation);

        // The coroutine is launched on the view model's scope, not the captured scope, so its
        // lifetime follows the view model; DEFAULT start schedules it at once.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutineBlock);
        return Unit.INSTANCE;
    }
}
