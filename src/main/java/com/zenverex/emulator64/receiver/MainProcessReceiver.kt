/*
 * Handles one broadcast action that carries an integer op code. One op finishes open activities
 * from certain packages plus the archive and button-mapping screens; the other forwards an
 * analytics event named in the extras to the channel region's logger. Intents with any other
 * action are ignored.
 */
package com.zenverex.emulator64.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.valranex.common.entities.AnalysisEvent
import com.valranex.common.extension.logger
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.activities.ArchivesInGameActivity
import com.zenverex.emulator64.activities.ButtonMappingActivity

class MainProcessReceiver : BroadcastReceiver() {

    companion object {
        private const val ACTION_MAIN_PROCESS = "com.zenverex.emulator64.action.ACTION_MAIN_PROCESS"
        private const val K_OP = "op"
        private const val K_EVENT_NAME = "firebase_event_name"
        private const val OP_FINISH_LIBIDOO_ACTIVITY = 0
        private const val OP_LIBAIDOO_ANALYSIS = 1
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (ACTION_MAIN_PROCESS != intent.action) return

        // A missing op extra falls back to the finish op, so a bare intent with the right action
        // closes those activities.
        val op = intent.getIntExtra(K_OP, OP_FINISH_LIBIDOO_ACTIVITY)
        logger().log(
            Log.INFO,
            "onReceive. ${intent.action}， extra = ${XJUtils2.bundleToString(intent.extras)}"
        )
        when (op) {
            //干掉libaidoo的界面
            OP_FINISH_LIBIDOO_ACTIVITY -> {
                val list = ActivityUtils.getActivityList()
                list.forEach {
                    // Matching is on the runtime class name, by package substring or exact name,
                    // so subclasses of the listed activities are not matched.
                    if (it.javaClass.name.contains("com.valranex.libaidoo")
                        || it.javaClass.name == ArchivesInGameActivity::class.java.name
                        || it.javaClass.name == ButtonMappingActivity::class.java.name
                        || it.javaClass.name == ButtonMappingActivity::class.java.name
                        || it.javaClass.name.contains("com.valranex.libphone32")
                    ) {
                        it.finish()
                    }
                }
            }
            //转发统计事件
            OP_LIBAIDOO_ANALYSIS -> {
                val extras = intent.extras ?: return
                val eventName = extras.getString(K_EVENT_NAME)
                // The event name and op keys are removed so only the event's own parameters reach
                // logEvent.
                extras.remove(K_EVENT_NAME)
                extras.remove(K_OP)

                // Only the entry name is lowercased, so an entry FOO_BAR matches the extra foo_bar
                // but not FOO_BAR; an unmatched or absent name returns without logging anything.
                val analysisEvent = AnalysisEvent.entries.find {
                    it.name.lowercase() == eventName
                }

                ChannelUtils.channelRegion.logEvent(analysisEvent ?: return, extras)
            }
        }
    }
}
