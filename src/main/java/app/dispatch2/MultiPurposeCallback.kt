/*
 * Holds three untyped slots, owner, argument and extra, plus a kind, and lets each callback role
 * cast them to the types it needs, so a wrongly built instance fails only at the cast. The
 * permission role sorts requested permissions and sends those still failing a check to an
 * interceptor. The list role either relays the first result of a FetchImpl query or starts a
 * download unless its url is already listed. The resolver role defers GL renderer setup to a
 * DefaultSurfaceProcessor, and the listener role forwards a load error.
 */
package app.dispatch2

import android.app.Activity
import android.util.Log
import androidx.camera.core.DynamicRange
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.ShaderProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import com.blankj.utilcode.util.FileUtils
import com.elvishew.xlog.Logger
import com.valranex.common.extension.logger
import com.valranex.common.permission.MyOnPermissionCallback
import com.valranex.common.permission.PermissionInterceptor
import com.valranex.common.utils.PathUtils2
import com.hjq.permissions.core.OnPermissionFragmentCallback
import com.hjq.permissions.permission.base.IPermission
import com.hjq.permissions.tools.PermissionUtils
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.fetch.FetchImpl
import com.tonyodev.fetch2core.Func
import com.zenverex.emulator64.ad.AdDownloadMgr
import app.dispatch.TaskDispatcher
import java.io.IOException

class MultiPurposeCallback(private val owner: Any?,
                           private val argument: Any?,
                           private val extra: Any?,
                           private val kind: Int) : Func<Any?>, CallbackToFutureAdapter.Resolver<Any?>,
        ListenerSet.Event<Any?>, OnPermissionFragmentCallback {
    /**
     * Stores eventTime, mediaLoadData and the IOException as owner, argument and extra with kind
     * 3, the layout invoke reads back.
     */
    constructor(eventTime: AnalyticsListener.EventTime,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData,
                offer: IOException,
                unused: Boolean) : this(eventTime,
        mediaLoadData,
        offer, 3)

    /**
     * Puts ShaderProvider.a in extra with kind 2; d reads owner as the processor and argument as
     * the DynamicRange.
     */
    constructor(processor: DefaultSurfaceProcessor,
                dynamicRange: DynamicRange) : this(processor,
        dynamicRange, ShaderProvider.a, 2)

    override fun a() {
        val activity = (owner as Activity)
        // Nothing happens when PermissionUtils.j returns true for the activity.
        if (!PermissionUtils.j(activity)) {
            (extra as androidx.camera.camera2.internal.compat.workaround.a).run {
                val permissions = (argument as ArrayList<IPermission>)
                val grantedArr = ArrayList<IPermission>(permissions.size)
                val deniedArr = ArrayList<IPermission>(permissions.size)
                permissions.forEach { permission ->
                    if (permission.Q(activity, false)) {
                        grantedArr.add(permission)
                    } else {
                        deniedArr.add(permission)
                    }
                }
                val interceptor = a as PermissionInterceptor
                val requestArr = c as ArrayList<IPermission>
                val filterList = ArrayList<IPermission>(requestArr.size)
                val requestActivity = b as Activity
                // filterList keeps, in request order, each requested permission for which
                // z(requestActivity) is false; three requested with one passing z leave two.
                for (permission in requestArr) {
                    if (!permission.z(requestActivity)) {
                        filterList.add(permission)
                    }
                }
                val requestPermission = d as MyOnPermissionCallback
                // A non-empty filterList goes to the interceptor with a description built from
                // that same list; an empty one goes straight to handleResult.
                if (filterList.isNotEmpty()) {
                    interceptor.handleDeniedPermissions(requestActivity, requestArr, filterList,
                        requestPermission,
                        PermissionInterceptor.describePermissions(requestActivity, filterList, true))
                } else {
                    requestPermission.handleResult(requestArr, filterList)
                }
            }
        }
    }

    override fun c(o: Any?) {
        val list = (o as List<*>)
        when (kind) {
            // An empty result makes the FetchImpl post a TaskDispatcher of kind 1 wrapping
            // argument. Otherwise only the first element is read as a Pair: any Error other than
            // NONE in its second value sends it to argument, while NONE sends it to extra.
            0 -> {
                if (list.isEmpty()) {
                    (owner as FetchImpl).run {
                        d.post(TaskDispatcher(1, argument as Func<Any?>))
                    }
                } else {
                    val pair = (list.first() as Pair<*, *>)
                    if (pair.second != com.tonyodev.fetch2.Error.NONE) {
                        val callback = argument as Func<Any>
                        (owner as FetchImpl).d.post(FuncPairRunnable(callback, pair, 0))
                    } else {
                        (owner as FetchImpl).d.post(FuncPairRunnable(extra as Func<Any>, pair, 1))
                    }
                }
            }
            else -> {
                val url = owner as String
                // On the first Download whose S().k equals url the method logs and returns, so a
                // url already present in the list is not enqueued again by this call.
                for (download in list) {
                    if ((download as Download).S().k == url) {
                        AdDownloadMgr.logger()
                                .d(5, "AdDownload ignore download. exist url. $url")
                        return
                    }
                }

                val logger: Logger = AdDownloadMgr.logger()
                logger.log(Log.INFO, "AdDownload. url: $url, savePath: ${PathUtils2.downloadSavePath}")
                // argument is passed as the Request's second constructor value. Fields d and e get
                // Priority.HIGH and NetworkType.ALL, e is called with User-Agent and Referer
                // pairs, and f gets the file name taken from extra's path.
                val request = Request(url, argument as String).apply {
                    d = Priority.HIGH
                    e = NetworkType.ALL
                    e("User-Agent", "xjappstore")
                    e("Referer", "xjappstore")
                    f = FileUtils.getFileName(extra as String)
                }

                Fetch.DefaultImpls.a(AdDownloadMgr.fetch, request)
            }
        }
    }

    override fun d(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val processor = (owner as DefaultSurfaceProcessor)
        // The completer travels into GlRendererInitRunnable instead of being completed here, and a
        // fixed label string is returned.
        processor.b(GlRendererInitRunnable(processor,
            argument as DynamicRange, completer), androidx.camera.camera2.internal.a())
        return "Init GlRenderer"
    }

    override fun invoke(o: Any?) {
        val listener = (o as AnalyticsListener)
        listener.n(owner as AnalyticsListener.EventTime,
            argument as MediaLoadData, extra as IOException)
    }
}
