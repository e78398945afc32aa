/*
 * Zero-argument callback that switches on kind to run one of thirteen fixed actions against
 * target, first casting target to the type that branch needs. The actions create view bindings,
 * build download info from a file downloader, resolve a view model from the owner's generic type,
 * invoke a nested thunk, read a cached string, conditionally trigger a list processor, or return a
 * list iterator. Unknown kinds return target unchanged. A mismatch between kind and target type
 * throws ClassCastException.
 */
package app.callbacks

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.CacheDiskUtils
import com.valranex.common.base.BaseViewModel
import com.valranex.libaidoo.ChannelCore
import com.valranex.libaidoo.base.BaseLorlaroActivity
import com.valranex.libaidoo.base.BaseFragment
import com.valranex.libaidoo.databinding.DialogComboKeyBinding
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.database.DownloadInfo
import com.tonyodev.fetch2.downloader.ParallelFileDownloaderImpl
import com.tonyodev.fetch2.downloader.SequentialFileDownloaderImpl
import com.tonyodev.fetch2.helper.FileDownloaderDelegate
import com.tonyodev.fetch2.helper.PriorityListProcessorImpl
import com.tonyodev.fetch2.util.FetchTypeConverterExtensions
import com.tonyodev.fetch2core.FetchAndroidExtensions
import com.zenverex.emulator64.base.BaseBottomSheetDialogFragment
import com.zenverex.emulator64.base.BaseVMActivity
import com.zenverex.emulator64.base.BaseVMFragment
import java.lang.reflect.ParameterizedType

class DispatchThunk(val kind: Int, val target: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return (target as BaseLorlaroActivity).createBinding()
            1 -> return (target as BaseFragment).createBinding()
            2 -> return DialogComboKeyBinding.inflate(LayoutInflater.from(target as Context))
            // Kinds 3 and 4 differ only in the downloader class and which delegate field they
            // read. The delegate is asserted with !!, so a null delegate throws
            // NullPointerException.
            3 -> {
                val downloader = target as ParallelFileDownloaderImpl
                val download: Download = downloader.a
                val delegate: FileDownloaderDelegate = downloader.l!!
                val info: DownloadInfo = delegate.a()
                FetchTypeConverterExtensions.a(download, info)
                return info
            }
            4 -> {
                val downloader = target as SequentialFileDownloaderImpl
                val download: Download = downloader.a
                val delegate: FileDownloaderDelegate = downloader.k!!
                val info: DownloadInfo = delegate.a()
                FetchTypeConverterExtensions.a(download, info)
                return info
            }
            5 -> return (target as BaseBottomSheetDialogFragment<*, *>).createBinding()
            6 -> return (target as com.zenverex.emulator64.base.BaseFragment<*>).createBinding()
            7 -> {
                val activity = target as BaseVMActivity<*, *>
                @Suppress("UNCHECKED_CAST")
                val modelClass = (activity.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments[1] as Class<out BaseViewModel>
                // ViewModelProvider returns the existing instance scoped to this owner when there
                // is one, so repeated calls share one view model.
                return ViewModelProvider(activity).get(modelClass.kotlin) as BaseViewModel
            }
            8 -> {
                val fragment = target as BaseVMFragment<*, *>
                val provider = ViewModelProvider(fragment)
                @Suppress("UNCHECKED_CAST")
                val modelClass = (fragment.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments[1] as Class<out BaseViewModel>
                return provider.get(modelClass.kotlin) as BaseViewModel
            }
            9 -> {
                (target as Function0<*>?)?.invoke()
                return Unit
            }
            // The cache key is the runtime class's simple name, so every instance of one
            // ChannelCore subclass reads the same entry.
            10 -> return CacheDiskUtils.getInstance().getString((target as ChannelCore).javaClass.simpleName)
            11 -> {
                val processor = target as PriorityListProcessorImpl
                // All four conditions must hold. The last needs the value to be greater than 500,
                // so exactly 500 does not trigger the call.
                if (!processor.m && !processor.l && FetchAndroidExtensions.a(processor.d.a_4) && processor.n > 500L) {
                    processor.u()
                }
                return Unit
            }
            12 -> return (target as List<*>).iterator()
            else -> return target
        }
    }
}
