/*
 * Runs one of many deferred actions, chosen by the integer kind given at construction, against the
 * target object, so one Runnable type can be posted to views, handlers or executors for unrelated
 * jobs. The target's required type depends entirely on kind and is cast without checks, so a
 * mismatched pair throws when run, not when built. Some branches hand work on: kind 13 posts kind
 * 14, and kind 19 submits downloads as JobDispatcher kind 0. Kinds outside 0 to 20 treat the
 * target as a KeyEvent and inject it into the top window view.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Process
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import android.view.inspector.WindowInspector
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.room.InvalidationTracker
import com.valranex.common.extension.logger
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.ViewUtils2
import com.github.nukc.stateview.StateView
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.common.util.concurrent.ListenableFuture
import com.hjq.permissions.core.OnPermissionFragmentCallback
import com.hjq.permissions.core.PermissionChannelImpl
import com.hjq.permissions.core.PermissionRequestMainLogic
import com.hjq.permissions.fragment.IFragmentMethodExtension
import com.hjq.permissions.fragment.IFragmentMethodNative
import com.hjq.permissions.manager.ActivityOrientationManager
import com.hjq.permissions.tools.PermissionUtils
import com.king.camera.scan.BaseCameraScan
import com.king.logx.LogX
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.downloader.DownloadManagerCoordinator
import com.tonyodev.fetch2.downloader.DownloadManagerImpl
import com.tonyodev.fetch2.exception.FetchException
import com.tonyodev.fetch2.helper.PriorityListProcessorImpl
import com.tonyodev.fetch2.provider.NetworkInfoProvider
import com.tonyodev.fetch2core.FetchAndroidExtensions
import com.tonyodev.fetch2core.FetchCoreUtils
import com.tonyodev.fetch2core.Func
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.download.DlCallback
import com.zenverex.emulator64.download.DlMgr
import com.zenverex.libemucore.Launcher
import app.dispatch2.MediaComponentAdapter
import jobs.JobDispatcher
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraX
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.impl.CameraFactory
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.core.impl.ImageAnalysisConfig
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.VideoCapture
import androidx.camera.camera2.internal.concurrent.Camera2CameraCoordinator
import androidx.camera.core.concurrent.CameraCoordinator
import androidx.lifecycle.LifecycleOwner

/**
 * kind fixes which branch run takes and so which type target must have; target may be null only
 * for kinds 1 and 2, whose casts are nullable.
 */
class TaskDispatcher(val kind: Int, val target: Any?) : Runnable {

    /**
     * The callback argument is not stored; this constructor only builds a kind 2 task for the
     * download.
     */
    constructor(callback: DlCallback, download: Download?) : this(2, download)

    override fun run() {
        when (kind) {
            // This branch is paired with ClickDispatcher kind 0, which posts this task 400 ms
            // after a retry click.
            0 -> {
                (target as StateView.OnRetryClickListener).a()
            }
            // A null target skips the call; otherwise the callback receives
            // ENQUEUE_NOT_SUCCESSFUL.
            1 -> {
                (target as Func<com.tonyodev.fetch2.Error>?)?.c(com.tonyodev.fetch2.Error.ENQUEUE_NOT_SUCCESSFUL)
            }
            2 -> {
                (target as Download?)?.let {
                    DlMgr.fetchListener.u(it)
                    DlMgr.fetch.b(DlCallback(1))
                }
            }
            3 -> {
                (target as BaseActivity).let {
                    // Nothing happens unless the dialog is showing. The dismiss listener is
                    // cleared first so dismiss() cannot trigger it, which leaves onDialogDismissed
                    // as the single follow-up call.
                    if (it.dialog().isShowing) {
                        it.dialog().setOnDismissListener(null)
                        it.dialog().dismiss()
                        it.onDialogDismissed()
                    }
                }
            }
            4 -> {
                (target as CameraStateRegistry.OnOpenAvailableListener).a()
            }
            5 -> {
                (target as CameraStateRegistry.OnConfigureAvailableListener).a()
            }
            // cancel(true) lets the future's task be interrupted if it is already running.
            6 -> {
                (target as ListenableFuture<*>).cancel(true)
            }
            7 -> {
                // Raises the current thread to audio priority before running the wrapped Runnable.
                // The priority is not restored afterwards, so the thread keeps it.
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)
                (target as Runnable).run()
            }
            8 -> {
                (target as VideoCapture<*>).p()
            }
            9 -> {
                (target as ProcessLifecycleOwner).let {
                    // ON_PAUSE is dispatched only when b is 0, and that also sets c. ON_STOP then
                    // needs a to be 0 and c set, so a stop can follow a pause from this run or
                    // from an earlier one.
                    if (it.b == 0) {
                        it.c = true
                        it.f.f(Lifecycle.Event.ON_PAUSE)
                    }
                    if (it.a == 0 && it.c) {
                        it.f.f(Lifecycle.Event.ON_STOP)
                        it.d = true
                    }
                }
            }
            10 -> {
                (target as DefaultAnalyticsCollector).let {
                    // The same value from l0() is passed both as the first argument and into the
                    // MediaComponentAdapter, before f.d() runs.
                    val te = it.l0()
                    it.q0(te, 1028, MediaComponentAdapter(te, 16))
                    it.f.d()
                }
            }
            11 -> {
                InvalidationTracker.a(target as InvalidationTracker)
            }
            12 -> {
                (target as CarouselLayoutManager).G()
            }
            13 -> {
                (target as EditText).let { editText ->
                    editText.requestFocus()
                    // The keyboard request is posted as kind 14 so it runs on a later message-loop
                    // pass, after requestFocus has been handled.
                    editText.post(TaskDispatcher(14, editText))
                }
            }
            14 -> {
                (target as View).let { view ->
                    val imm: InputMethodManager? =
                        ContextCompat.getSystemService(
                            view.context,
                            InputMethodManager::class.java
                        )
                    // The !! throws NullPointerException if the context supplies no
                    // InputMethodManager.
                    imm!!.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            15 -> {
                (target as PermissionChannelImpl).let {
                    val fragment = it.e as IFragmentMethodNative
                    // Acts only while the fragment is added and not being removed, and only when
                    // PermissionUtils.j on its activity returns false.
                    if (fragment.isAdded() && !fragment.isRemoving() && !PermissionUtils.j(fragment.activity)) {
                        val onPermissionFragmentCallback: OnPermissionFragmentCallback? = it.f
                        // The callback field is cleared before the call, so this path invokes it
                        // at most once even if run again.
                        it.f = null
                        onPermissionFragmentCallback?.a()
                        it.d = true
                        (fragment as IFragmentMethodExtension).n()
                    }
                }
            }
            16 -> {
                (target as PermissionRequestMainLogic).a()
            }
            17 -> {
                ActivityOrientationManager.b(target as Activity)
            }
            18 -> {
                (target as BaseCameraScan).let {
                    try {
                        val cameraSelector = it.f.a(CameraSelector.Builder())
                        val preview = it.f.c(Preview.Builder())
                        preview.F(it.c.surfaceProvider)
                        val analysisBuilder = ImageAnalysis.Builder()
                        val options: MutableOptionsBundle = analysisBuilder.a
                        // Sets two analysis options, to 1 and 0, on the builder's options bundle
                        // before the use case is built from it.
                        options.o(ImageAnalysisConfig.I, 1)
                        options.o(ImageAnalysisConfig.F, 0)
                        val imageAnalysis = it.f.b(analysisBuilder)
                        // Each run creates a new single-thread executor for the analyzer.
                        imageAnalysis.F(Executors.newSingleThreadExecutor(), com.king.camera.scan.a(it))
                        // When e already holds a value, b() is called on the camera provider
                        // before binding again.
                        it.e?.let { _ ->
                            (it.d.get() as ProcessCameraProvider)
                                .b()
                        }
                        val cameraProvider = it.d.get() as ProcessCameraProvider
                        val lifecycleOwner: LifecycleOwner = it.b
                        val useCases = arrayOf<UseCase>(preview, imageAnalysis)
                        val cameraX: CameraX? = cameraProvider.e
                        // Without a CameraX instance the mode is taken as 0. With an instance but
                        // no camera factory, IllegalStateException is thrown and caught below.
                        val operatingMode = if (cameraX == null) {
                            0
                        } else {
                            val cameraFactory: CameraFactory = cameraX.f
                                ?: throw IllegalStateException("CameraX not initialized yet.")
                            cameraFactory.d().e
                        }
                        // Mode 2 is rejected with UnsupportedOperationException, which the catch
                        // below only logs.
                        if (operatingMode == 2) {
                            throw UnsupportedOperationException("bindToLifecycle for single camera is not supported in concurrent camera mode, call unbindAll() first")
                        }
                        val currentCameraX: CameraX? = cameraProvider.e
                        if (currentCameraX != null) {
                            val cameraFactory: CameraFactory = currentCameraX.f
                                ?: throw IllegalStateException("CameraX not initialized yet.")
                            // Listeners get the old and new mode only when the mode differs from
                            // 1, and then the mode is set to 1.
                            val coordinator: Camera2CameraCoordinator = cameraFactory.d()
                            // switch the coordinator to single camera mode
                            if (1 != coordinator.e) {
                                for (listener in coordinator.a as ArrayList<CameraCoordinator.ConcurrentCameraModeListener>) {
                                    listener.a(coordinator.e, 1)
                                }
                            }
                            if (coordinator.e == 2) {
                                coordinator.c.clear()
                            }
                            coordinator.e = 1
                        }
                        // Binds preview and analysis with an empty list as the third argument, and
                        // keeps the returned value in e, which the next run checks.
                        it.e = cameraProvider.a(lifecycleOwner, cameraSelector, Collections.emptyList(), *useCases)
                        // Resolution info can be null, so each one is logged only when present.
                        val previewResolutionInfo = preview.h()
                        if (previewResolutionInfo != null) {
                            LogX.d("Preview resolution: ${previewResolutionInfo.a()}")
                        }
                        val analysisResolutionInfo = imageAnalysis.h()
                        if (analysisResolutionInfo != null) {
                            LogX.d("ImageAnalysis resolution: ${analysisResolutionInfo.a()}")
                        }
                    } catch (e: Exception) {
                        // Any setup failure is only logged. If it happens before the bind call, e
                        // keeps the value it held before.
                        LogX.e(e)
                    }
                }
            }
            19 -> {
                (target as PriorityListProcessorImpl).let {
                    // k() is checked again before each step, so the work stops as soon as it turns
                    // false.
                    if (it.k()) {
                        if (it.c.c() && it.k()) {
                            // Downloads are read under lock j. A read failure is reported to e.c
                            // and treated as an empty list, which leads to backoff.
                            val downloads = synchronized(it.j) {
                                try {
                                    it.b.a.A(it.i)
                                } catch (e: Exception) {
                                    it.e.c(e)
                                    emptyList()
                                }
                            }
                            // back off unless at least one download gets handled
                            var needSleep = downloads.isEmpty() || !FetchAndroidExtensions.a(it.d.a_4)
                            if (!needSleep) {
                                val lastIndex = downloads.lastIndex
                                var lastDownload = 0
                                needSleep = true
                                // Walks the list in order from index 0 and leaves early when c.c()
                                // or k() turns false, or when a network-checked download fails
                                // FetchAndroidExtensions.a.
                                while (it.c.c() && it.k()) {
                                    val download = downloads[lastDownload] as Download
                                    // Downloads for which FetchCoreUtils.o(url) is true bypass the
                                    // network rules entirely.
                                    val dontCheckNetwork = FetchCoreUtils.o(download.url)
                                    if (!dontCheckNetwork && !FetchAndroidExtensions.a(it.d.a_4) || !it.k()) {
                                        break
                                    }
                                    // The processor-wide type k wins unless it is GLOBAL_OFF, then
                                    // the download's own type, else ALL. For example, k GLOBAL_OFF
                                    // with a WIFI_ONLY download gives WIFI_ONLY.
                                    val networkType: NetworkType = if (it.k !== NetworkType.GLOBAL_OFF) {
                                        it.k
                                    } else if (download.G0() !== NetworkType.GLOBAL_OFF) {
                                        download.G0()
                                    } else {
                                        NetworkType.ALL
                                    }
                                    val networkInfoProvider: NetworkInfoProvider = it.d
                                    val context: Context = networkInfoProvider.a_4
                                    var networkAllowed = false
                                    // WIFI_ONLY passes only when the active network has Wi-Fi
                                    // transport. No active network or null capabilities means not
                                    // allowed.
                                    if (networkType == NetworkType.WIFI_ONLY) {
                                        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                        val activeNetwork: Network? = manager.activeNetwork
                                        val networkCapabilities: NetworkCapabilities? =
                                            if (activeNetwork != null) manager.getNetworkCapabilities(activeNetwork) else null
                                        if (networkCapabilities != null
                                            && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                        ) {
                                            networkAllowed = true
                                        }
                                    }
                                    // UNMETERED passes when the active network is not metered.
                                    if (!networkAllowed && networkType == NetworkType.UNMETERED) {
                                        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                        if (!manager.isActiveNetworkMetered) {
                                            networkAllowed = true
                                        }
                                    }
                                    if (!networkAllowed) {
                                        // ALL passes on FetchAndroidExtensions.a(context). A
                                        // failed WIFI_ONLY or UNMETERED check does not fall back
                                        // to this test.
                                        networkAllowed = networkType == NetworkType.ALL && FetchAndroidExtensions.a(context)
                                    }
                                    if (!networkAllowed) {
                                        // Downloads refused by their network type are handed to
                                        // f.i.p, and the loop still moves on to the next one.
                                        it.f.i.p(download)
                                    }
                                    if (dontCheckNetwork || networkAllowed) {
                                        // Downloads for which c.u(id) is true are skipped here,
                                        // yet they still clear needSleep below.
                                        if (!it.c.u(download.id) && it.k()) {
                                            val downloadManager: DownloadManagerImpl = it.c
                                            synchronized(downloadManager.o) {
                                                // A shut-down manager throws FetchException, which
                                                // leaves run() and ends this pass.
                                                if (downloadManager.u) {
                                                    throw FetchException("DownloadManager is already shutdown.", 0)
                                                }
                                                // An id already in s, or a count t at or above r,
                                                // only logs. Otherwise t is incremented and the id
                                                // is recorded in s and, under the coordinator's
                                                // lock, in its map.
                                                if (downloadManager.s.containsKey(download.id)) {
                                                    downloadManager.c.d("DownloadManager already running download $download")
                                                } else if (downloadManager.t >= downloadManager.r) {
                                                    downloadManager.c.d("DownloadManager cannot init download $download because the download queue is full")
                                                } else {
                                                    downloadManager.t++
                                                    downloadManager.s.put(download.id, null)
                                                    val coordinator: DownloadManagerCoordinator = downloadManager.g
                                                    val id = download.id
                                                    synchronized(coordinator.a) {
                                                        coordinator.b.put(id, null)
                                                    }
                                                    val executor: ExecutorService? = downloadManager.p
                                                    if (executor != null && !executor.isShutdown) {
                                                        // The download runs as JobDispatcher kind 0 on
                                                        // executor p.
                                                        executor.execute(JobDispatcher(0, download, downloadManager))
                                                    }
                                                }
                                            }
                                        }
                                        // Any download that passed the network rules, started or
                                        // not, cancels the backoff for this pass.
                                        needSleep = false
                                    }
                                    if (lastDownload == lastIndex) {
                                        break
                                    } else {
                                        lastDownload++
                                    }
                                }
                            }
                            if (needSleep) {
                                // Backoff jumps from 500 ms straight to 60000, then doubles: 500,
                                // 60000, 120000, 240000 ms, logged as 1, 2 and 4 minutes since
                                // toMinutes truncates.
                                it.n = if (it.n == 500.toLong()) {
                                    60000.toLong()
                                } else {
                                    it.n * 2.toLong()
                                }
                                val backoffTimeMinutes = TimeUnit.MILLISECONDS.toMinutes(it.n)
                                it.e.d("PriorityIterator backoffTime increased to $backoffTimeMinutes minute(s)")
                            }
                        }
                        // n() is called only while k() still holds, after any backoff change.
                        if (it.k()) {
                            it.n()
                        }
                    }
                }
            }
            20 -> {
                Launcher.start(target as Launcher)
            }
            else -> {
                val manager = JoyStickManager2
                val getVW = ViewUtils2
                // On API 29 and up, the first global window view from WindowInspector is used.
                // Older versions read the list through ViewUtils2's two lazy values, and log any
                // failure and use null.
                val view: View? = (if (Build.VERSION.SDK_INT >= 29) {
                    WindowInspector.getGlobalWindowViews().firstOrNull() as? View
                } else {
                    try {
                        ViewUtils2.secondLazy.value.get(ViewUtils2.firstLazy.value).let {
                            it as List<*>
                            it.firstOrNull() as? View
                        }
                    } catch (t: Exception) {
                        getVW.logger().error(t.message)
                        null
                    }
                })
                if (view == null) {
                    // Without a view the key event is dropped, and only an error with the SDK
                    // level is logged.
                    manager.logger().error("top view is null(" + Build.VERSION.SDK_INT + ")")
                } else {
                    manager.logger().log(Log.DEBUG, "top view $view")
                    var inputConnection: BaseInputConnection? = null
                    // An input connection stored in the view's tag is reused; otherwise a new
                    // BaseInputConnection that is not a full editor is built for the view.
                    if (view.tag is BaseInputConnection) {
                        inputConnection = view.tag as BaseInputConnection
                    }
                    if (inputConnection == null) {
                        inputConnection = BaseInputConnection(view, false)
                    }
                    // target must be a KeyEvent here, since every kind value not handled above
                    // ends up in this branch.
                    inputConnection.sendKeyEvent(target as KeyEvent)
                }
            }
        }
    }
}
