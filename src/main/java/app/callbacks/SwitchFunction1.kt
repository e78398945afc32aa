/*
 * Packs many small one-argument lambdas into one Function1, where kind picks the behavior and
 * target is the captured object each branch casts and uses. Some branches act for side effects and
 * return Unit; others build strings, flags or values that become the result. Any kind outside 0 to
 * 9 reads a numbered match group from target.
 */
package app.callbacks

import android.util.Log
import androidx.activity.OnBackPressedCallback

import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.logger
import com.valranex.common.utils.XJUtils2
import com.valranex.libaidoo.base.BaseMenuActivity
import com.tonyodev.fetch2.database.FetchDatabaseManagerImpl
import com.tonyodev.fetch2.fetch.LiveSettings
import com.zenverex.emulator64.R
import com.zenverex.emulator64.download.DlHelper

import java.io.File

import kotlin.collections.AbstractMap
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

class SwitchFunction1(val kind: Int, val target: Any?) : Function1<Any?, Any?> {

    override fun invoke(item: Any?): Any? {
        return when (kind) {
            0 -> {
                target as BaseMenuActivity
                (item as OnBackPressedCallback)
                target.finish()
            }

            1 -> {
                (target as CoroutineScope).logger().log(Log.WARN, "download cheats fail. $item")
                XJUtils2.dismissActivityDialog()
                ToastUtils.showShort(R.string.download_failed, item)
            }

            2 -> {
                target as FetchDatabaseManagerImpl
                (item as LiveSettings).run {
                    // Runs the database step only once per settings object: the flag is set right
                    // after, so later calls skip it.
                    if (!item.b) {
                        target.c(target.get(), true)
                        item.b = true
                    }
                }
            }

            3 -> {
                (target as DlHelper.DlViews).button?.state = 6
                Unit
            }

            4 -> {
                (item as File).absolutePath.replace((target as DlGame).saveDir, "")
                    .removePrefix("/")
            }

            5 -> {
                // The identity check stops a collection that contains itself from recursing while
                // being turned into a string.
                if (item === target) {
                    "(this Collection)"
                } else {
                    item.toString()
                }
            }

            6 -> {
                (item as MutableMap.MutableEntry<*, *>).let { entry ->
                    target as AbstractMap<*, *>
                    "${(if (entry.key === target) "(this Map)" else entry.key.toString())}=${
                        if (entry.value === target) "(this Map)" else entry.value.toString()
                    }"
                }
            }

            7 -> {
                "*"
            }

            8 -> {
                (target as Function0<*>).invoke()
            }

            9 -> {
                val ref = target as Ref.BooleanRef
                // Returns false for only the first null item and true for everything else, so
                // items null, null give false, then true.
                if (!ref.element && item == null) {
                    ref.element = true
                    false
                } else {
                    true
                }
            }

            else -> {
                (target as MatchGroupCollection).get(item as Int)
            }
        }
    }
}
