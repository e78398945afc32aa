/*
 * Watches activity lifecycles to run side tasks during emulator sessions. The first resume of a
 * RetroRunnerActivity starts one fixed-rate task that ticks every 5 seconds. Its ticks count only
 * while that activity is in the foreground. The tick count drives ad checks every 300 seconds and,
 * if enabled, auto save states every 20 seconds. Time between each resume and the next pause is
 * summed. It is sent as a broadcast when an activity stops while a game is running.
 */
package com.valranex.libaidoo.utils

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.lorlaro.retrorunner.RetroRunnerActivity
import com.lorlaro.retrorunner.RetroRunnerInterOp
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.extension.encodeDurations
import com.valranex.common.extension.logger
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.Coroutine
import com.valranex.libaidoo.activities.PortsAutoSizeActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CoreLifecycleCallback : Utils.ActivityLifecycleCallbacks() {

  /**
   * Written from lifecycle callbacks on the main thread and read in doInBackground on a pool
   * thread, so it is volatile.
   */
  @Volatile
  private var isForeground = false

  private var portsSelectionDone = false

  /**
   * Set on every activity's resume; onActivityPaused subtracts it to get the visible interval.
   */
  private var resumeTime = 0L
  private var rate300Count = 0
  /**
   * Makes sure the fixed-rate task is scheduled at most once for this callback instance.
   */
  private var emuEventTaskPending = true
  /**
   * The TV-mode port check runs only on the first TV-mode RetroRunnerActivity resume.
   */
  private var tvModeCheckPending = true
  /**
   * Holds one millisecond interval per pause; all of them are summed and cleared in
   * onActivityStopped.
   */
  private val pausedDurations = mutableListOf<Long>()
  /**
   * Both thresholds move up by one step each time they are reached, so each fires once per step of
   * foreground time.
   */
  private var rate300Threshold = 300
  private var rate20Threshold = 20

  override fun onActivityResumed(activity: Activity) {
    logger().log(Log.DEBUG, "onActivityResumed. $activity")
    resumeTime = System.currentTimeMillis()

    (activity as? RetroRunnerActivity)?.let { retroRunnerActivity ->
      isForeground = true

      if (tvModeCheckPending && retroRunnerActivity.runnerArgument.isTvMode()) {
        tvModeCheckPending = false
        val ports = retroRunnerActivity.intent.getIntegerArrayListExtra("PORTS")
        // Only open the port setup when ports were passed and all of them are still -998
        val needAutoPortSelect = ports != null && ports.all { it == -998 }
        if (needAutoPortSelect) {
          // portsSelectionDone is checked only after the delay, so a selection made during those
          // 500 ms prevents the launch.
          retroRunnerActivity.lifecycleScope.launch {
            delay(500L)
            if (!portsSelectionDone) {
              val intent = Intent(retroRunnerActivity, PortsAutoSizeActivity::class.java)
              retroRunnerActivity.menuResultLauncher.launch(intent)
            }
          }
        }
      }
    } ?: run {
      isForeground = false
    }

    if (isForeground && emuEventTaskPending) {
      emuEventTaskPending = false

      logger().log(Log.INFO, "begin emu event fix rate task")

      val callback = this
      val emuEventRateTask = object : ThreadUtils.SimpleTask<Int>() {

        var tickCount = 0

        // Counts ticks only while the emulator is in the foreground
        override fun doInBackground(): Int {
          // The post-increment returns the old value, so the first foreground tick reports 0 and
          // the count stays the same while in background.
          return if (callback.isForeground) tickCount++ else tickCount
        }

        override fun onSuccess(result: Int?) {
          // Each tick stands for 5 seconds
          val rate300s = result!! * 5L

          if (rate300s >= rate300Threshold) {
            rate300Threshold += 300
            ++rate300Count
            callback.logger().log(Log.DEBUG, "do rate300s")
            ChannelUtils.channelAd.showAdIfNeed(
              4,
              rate300Count,
              XJUtils2.getRunningGame()?.gameId,
              null
            )
          }

          // Example: result 4 gives 20 s, which meets 20, so the threshold becomes 40; the next
          // auto save comes at result 8.
          if (rate300s >= rate20Threshold) {
            rate20Threshold += 20

            callback.logger().log(Log.DEBUG, "do rate20s")

            // These early returns skip only the auto save; the 300-second ad check above has
            // already run.
            if (!MMKVUtils2.autoSaveState) {
              return
            }

            // auto save
            XJUtils2.getRunningGame() ?: return

            val channelUser = ChannelUtils.channelUser

            if (!channelUser.isLoggedIn()) {
              return
            }

            Coroutine.launch {

              val activity = ActivityUtils.getTopActivity() ?: return@launch
              val runningGame = XJUtils2.getRunningGame()!!

              callback.logger().log(
                Log.DEBUG,
                "fireAutoSaveStateTask. ${runningGame.emuShortName}, ${runningGame.saveDir}"
              )

              if (runningGame.emuId == null) {
                callback.logger().log(Log.WARN, "game emu id is null")
                return@launch
              }

              val channelCore = ChannelUtils.channelCore
              val gameKey = Game2Utils.getGamePath(runningGame)!!
              // Only states in auto slots 101 to 105 are used, ordered from oldest to newest
              // modifyTime.
              val sortedStates = channelCore
                .queryCores(gameKey, null, runningGame.emuCore!!)
                .filter { it.slot in 101..105 }
                .sortedBy { it.modifyTime }
              callback.logger().log(Log.DEBUG, "states. $sortedStates")
              // Example: if there are no states, the slot is 101; if the newest state is in slot
              // 103, the next slot is 104.
              val nextSlot = sortedStates
                .takeIf { it.isEmpty() }
                ?.let {
                  101
                }
                ?: sortedStates.lastOrNull()?.let {
                  it.slot + 1
                }!!
              // Example: if the newest state is in 105, this gives 106, which wraps back to 101,
              // so the five slots are reused in turn.
              val normalizedSlot = 101.takeIf { nextSlot > 105 } ?: nextSlot

              callback.logger().log(
                Log.INFO,
                "add save state task. slot = $normalizedSlot, screenshot = ${MMKVUtils2.screenshotByAutoArchive}"
              )

              RetroRunnerInterOp.addSaveStateTask(
                activity,
                normalizedSlot,
                MMKVUtils2.screenshotByAutoArchive
              )
            }
          }
        }
      }

      ThreadUtils.executeByCustomAtFixRate(
        ThreadUtils.getCachedPool(),
        emuEventRateTask,
        5L,
        5L,
        TimeUnit.SECONDS
      )
    }
  }

  override fun onActivityPaused(activity: Activity) {
    logger().log(Log.DEBUG, "onActivityPaused. $activity")

    // This is counted for every activity, not just the emulator, using the most recent resumeTime.
    pausedDurations += System.currentTimeMillis() - resumeTime

    (activity as? RetroRunnerActivity)?.let {
      isForeground = false
    }
  }

  override fun onActivityStopped(activity: Activity) {
    val intent = Intent("com.zenverex.emulator64.action.ACTION_MAIN_PROCESS")

    // Without a running game this returns before clearing, so the durations keep adding up until
    // the next stop with a game.
    val runningGame = XJUtils2.getRunningGame() ?: return

    val roomPropKey = "XJ_GAME_DURATION".lowercase()
    intent.putExtra("firebase_event_name", roomPropKey)
    intent.putExtra("op", 1)
    intent.putExtra("xj_duration", pausedDurations.sum())
    intent.putExtra(
      "xj_duration_b",
      pausedDurations.sum().encodeDurations()
    )
    intent.putExtra("xj_game_id", runningGame.gameId)
    intent.putExtra("xj_game_name", runningGame.gameName)
    // Cleared only after the extras already hold the sum, so each interval is reported once.
    pausedDurations.clear()

    Utils.getApp().sendBroadcast(intent)
  }

  companion object
}
