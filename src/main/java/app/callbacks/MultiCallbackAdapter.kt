/*
 * Routes many unrelated callback interfaces through one class, where the constructor's kind number
 * and the untyped target decide, inside each interface method, what target is cast to and what
 * work is done. Methods that serve several uses (onActivityResult, construct, attachCompleter and
 * the single-argument invoke) branch on kind, while the others assume one fixed target type. Every
 * cast is unchecked, so a kind paired with the wrong target fails with ClassCastException only
 * when the callback fires. No state is kept beyond the two constructor values, and no method
 * depends on another having run first.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.camera2.internal.compat.workaround.WaitForRepeatingRequestStart
import androidx.camera.core.CameraX
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.impl.utils.futures.Futures
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.media3.common.C
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.Track

import com.lorlaro.retrorunner.data.Cheat
import com.lorlaro.retrorunner.menu.RRCheatListActivity
import com.lorlaro.retrorunner.misc.RRFunc
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.extension.logger
import com.valranex.libaidoo.ChannelCore
import com.valranex.libaidoo.InitInGameProcessCallback
import com.valranex.libaidoo.adapters.ComboKeyAdapter1
import com.valranex.libaidoo.adapters.ComboKeyAdapter2
import com.valranex.libaidoo.base.BaseMenuActivity
import com.valranex.libaidoo.dialogs.ComboKeyDialog
import com.valranex.libaidoo.utils.CoreLifecycleCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.common.base.Function
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.zenverex.emulator64.App
import com.zenverex.emulator64.R
import com.zenverex.emulator64.utils.MMKVUtils
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.libemucore.Functions
import com.zenverex.libemucore.KeySprite
import com.zenverex.libemucore.Launcher

import java.lang.reflect.Constructor
import java.net.InetAddress
import java.util.concurrent.TimeUnit

import okhttp3.AsyncDns
import okhttp3.Call
import okhttp3.Dns
import okhttp3.EventListener

import xcrash.ICrashCallback

/**
 * The kind values tested anywhere are 0, 2, 5, 8 and 11; any other value falls to the else branch
 * of each method that branches.
 */
class MultiCallbackAdapter(val kind: Int, val target: Any) : ActivityResultCallback<Any?>, BaseQuickAdapter.OnItemClickListener<Any>,
    CallbackToFutureAdapter.Resolver<Any?>, AsyncFunction<Any?, Void?>, ListenerSet.Event<Any?>,
    BinarySearchSeeker.SeekTimestampConverter, Function<Any?, Any?>, RRFunc.F1,
    Functions.F2, AccessibilityViewCommand,
    ObjectConstructor<Any?>, ICrashCallback, Functions.F1, Dns, EventListener.Factory {

    /**
     * The event time is ignored; this always builds a kind 5 adapter over the list, so the
     * single-argument invoke only casts its value to AnalyticsListener and does nothing else.
     */
    constructor(time: AnalyticsListener.EventTime, target: List<*>) : this(5, target)

    override fun onActivityResult(value: Any?) {
        // Kind 0 expects a menu activity target and an ActivityResult value; every other kind
        // treats the value as a picked file Uri for the file picker fragment.
        when (kind) {
            0 -> {
                val run = target as BaseMenuActivity
                val result1 = value as ActivityResult
                run.logger().log(Log.INFO, "launcher result code: ${result1.resultCode}")
                // Only RESULT_OK passes the data on as the menu's own result; other codes are just
                // logged and leave the menu open.
                if (result1.resultCode == Activity.RESULT_OK) {
                    run.logger().log(Log.INFO, "launcher result data: ${result1.data?.extras}")
                    run.setResult(Activity.RESULT_OK, result1.data)
                    //close menu
                    if (result1.data?.getBooleanExtra("closeMenu", false) == true) {
                        // The extra defaults to false, so a result with no data, or without the
                        // extra, keeps the menu open after setting its result.
                        run.finish()
                    }
                }
            }

            else -> {
                Launcher.FilePickerInjectFragment.onFilePicked(target as Launcher.FilePickerInjectFragment, value as Uri)
            }
        }
    }

    override fun lookup(hostname: String): List<InetAddress> {
        // Merges the target array of async resolvers into one blocking Dns and resolves the
        // hostname through it.
        return AsyncDns.toDns(*(target as Array<AsyncDns>)).lookup(hostname)
    }

    override fun onCrash(logPath: String?, emergency: String?) {
        // The counter is raised first, before any logging, exit or broadcast.
        MMKVUtils.crashTimes++
        val run = target as App
        run.logger().a("java. log path: $logPath, emergency: $emergency")
        run.logger().a("process name: ${ProcessUtils.getCurrentProcessName()}")
        // The broadcast is sent only from a process for which ProcessUtils.isMainProcess() is false; otherwise
        // the app exits instead.
        if (ProcessUtils.isMainProcess()) {
            XJUtils.exitApp()
        } else {
            // The broadcast carries only the action name, with no extras.
            val intent = Intent("com.zenverex.emulator64.action.ACTION_MAIN_PROCESS")
            Utils.getApp().sendBroadcast(intent)
        }
    }

    override fun create(call: Call): EventListener {
        // Builds a fresh event listener for each call from the shared target listener and that
        // call.
        return okhttp3.internal.b(target as EventListener, call)
    }

    override fun apply_2(track: Any?): Any? {
        return track as Track?
    }

    override fun apply(v: Any?): ListenableFuture<Void?> {
        // The input is ignored; every call returns the same future read from the CameraX target.
        return (target as CameraX).j
    }

    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        val run = target as ComboKeyDialog
        //max 4
        if (run.selectedKeys.size >= 4) {
            ToastUtils.showShort(R.string.cannot_add_keys)
            return
        }
        // A null item at the tapped position returns without adding anything.
        val code = (run.adapter2.value as ComboKeyAdapter2).getItem(position) ?: return
        val key = KeySprite.Key(code, 0, 0)
        run.selectedKeys.add(key)
        (run.adapter1.value as ComboKeyAdapter1).submitList(run.selectedKeys)
    }

    override fun construct(): Any {
        return when (kind) {
            // Kind 11 builds through a Constructor target; any other kind treats target as a
            // Class.
            11 -> ConstructorConstructor.s(target as Constructor<*>)
            else -> ConstructorConstructor.e(target as Class<*>)
        }
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        when (kind) {
            2 -> {
                (target as WaitForRepeatingRequestStart).d = completer
                return "WaitForRepeatingRequestStart[$target]"
            }

            else -> {
                val future = target as ListenableFuture<Any?>
                // Links the target future to the completer using a CameraX executor; the returned
                // string is only the label.
                Futures.i(false, future, completer, CameraXExecutors.a())
                return "nonCancellationPropagating[$future]"
            }
        }
    }

    override fun invoke(e: Any?, param: Any?) {
        // Only error code 0x1006 is handled; any other code is ignored.
        if (e == 0x1006) {
            val run = target as ChannelCore
            run.logger().log(Log.INFO, "core error: e = $e, param = $param")
            (run.lifecycleCallback.value as CoreLifecycleCallback).portsSelectionDone = true
            ToastUtils.showShort(R.string.cannot_load)
            ThreadUtils.executeByCachedWithDelay(InitInGameProcessCallback(), 3L, TimeUnit.SECONDS)
        }
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val run = (target as BottomSheetDragHandleView)
        // If this check fails the command reports false and the sheet state is left untouched.
        if (run.c) {
            val behavior: BottomSheetBehavior<*> = run.a
            // Half expanded is the fallback: from collapsed or expanded the sheet jumps to the
            // other end only when it fits its contents, so collapsed with fit-to-contents off goes
            // to half expanded.
            var state = BottomSheetBehavior.STATE_HALF_EXPANDED
            if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                if (behavior.isFitToContents) {
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            } else if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                if (behavior.isFitToContents) {
                    state = BottomSheetBehavior.STATE_COLLAPSED
                }
            } else {
                // From any other state, such as half expanded, a boolean on the view picks
                // expanded or collapsed.
                state = if (run.d) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
            }
            behavior.setState(state)
            return true
        }
        return false
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        val run = target as FlacStreamMetadata
        // Multiplies before dividing so fractions of a second are kept: timeUs 500000 with e of
        // 44100 gives 22050, which is then clamped into 0 to j - 1.
        return Util.constrainValue(timeUs * run.e / C.MICROS_PER_SECOND, 0, run.j - 1)
    }

    override fun invoke(value: Any?) {
        // Kind 8 adds the cheat to the list activity, kind 5 only casts the value, and any other
        // kind passes the Uri to the target file callback.
        when (kind) {
            8 -> {
                RRCheatListActivity.dispatchAddCheatCallback(target as RRCheatListActivity, value as Cheat)
            }

            5 -> {
                value as AnalyticsListener
            }

            else -> {
                Launcher.invokeFileCallback(target as Functions.F1, value as Uri)
            }
        }
    }
}
