/*
 * Wraps a value, a selector and a target object in one Runnable so that a UI change can be posted
 * for later. When run, kind picks how target is cast and what is done with arg, which may be an
 * adapter position, a failure reason, a side-sheet argument or a progress value. Any kind outside
 * 0 to 4 treats the target as a Launcher.
 */
package app.ui

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ContentLoadingProgressBar
import com.google.android.material.sidesheet.SideSheetBehavior
import com.zenverex.emulator64.dialogs.LoadingDialog
import com.zenverex.emulator64.transfer.TransferAdapter
import com.zenverex.emulator64.utils.CheckUpdateHelper
import com.zenverex.libemucore.Launcher

// Runs one of several UI updates on [target], chosen by [kind], with [arg] as its value.
class UiTask(val arg: Int, val kind: Int, val target: Any) : Runnable {
    override fun run() {
        val argument = arg
        val binding = target
        // A target whose type does not match its kind throws ClassCastException when run.
        when(kind) {
            // The "up" payload lets the adapter rebind only part of the item at position arg.
            0 -> (binding as TransferAdapter).notifyItemChanged(argument, "up")
            1 -> (binding as ResourcesCompat.FontCallback).onFontRetrievalFailed(argument)
            2 -> {
                val behavior = binding as SideSheetBehavior<View>
                // Nothing happens when behavior.p yields null.
                behavior.p.get()?.let { behavior.A(it, argument, false) }
            }
            3 -> {
                val loadingDialog = binding as LoadingDialog
                (loadingDialog.hiddenBar.value as ContentLoadingProgressBar?)?.visibility =
                    View.GONE
                loadingDialog.progressBar.value.visibility = View.VISIBLE

                loadingDialog.progressBar.value.setProgress(argument)
            }
            4 -> {
                val helper = binding as CheckUpdateHelper
                helper.getBinding().progress.setProgress(argument)
                // The state is set after the progress value, so the bar's state changes only once
                // the new progress is in place.
                helper.getBinding().progress.setState(1)
            }
            else -> {
                binding as Launcher
                Launcher.proceedAfterInject(binding, argument)
            }
        }
    }

}
