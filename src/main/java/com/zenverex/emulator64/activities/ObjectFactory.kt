/*
 * Maps a fixed integer selector to one value per call. Depending on the selector, the value is a
 * new adapter or fragment, the running game, a merged emulator setting, an activity class, a
 * coroutine dispatcher backed by a scheduled thread pool, or Unit after an activity has been
 * started. The selector is set once at construction, and invoke reads it on every call.
 */
package com.zenverex.emulator64.activities

import com.valranex.common.entities.EmuSetting
import com.valranex.common.utils.ConfigMerger
import com.valranex.common.utils.XJUtils2
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.zenverex.emulator64.adapter.ArchiveManagerAdapter
import com.zenverex.emulator64.adapter.ButtonAdapter
import com.zenverex.emulator64.adapter.DeviceAdapter
import com.zenverex.emulator64.adapter.EmuTypeAdapter
import com.zenverex.emulator64.adapter.HelpAdapter
import com.zenverex.emulator64.adapter.OpenVipAdapter
import com.zenverex.emulator64.adapter.SelectStageAdapter
import com.zenverex.emulator64.adapter.TabButtonAdapter
import com.zenverex.emulator64.extension.startActivity
import com.zenverex.emulator64.fragment.SearchResultFragment
import com.zenverex.emulator64.fragment.SearchTipFragment
import com.zenverex.emulator64.transfer.TransferAdapter

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Shared initializer for the lazily created values of several activities;
 * [selector] picks which value is produced.
 */
class ObjectFactory(val selector: Int) : () -> Any? {
    /**
     * The matching branch runs afresh on each call, so adapters, fragments and thread pools are
     * newly built every time. Nothing is cached, so a caller that wants one shared value must keep
     * the result.
     */
    override fun invoke(): Any? {
        return when (selector) {
            0 -> {
                CoreAdapter()
            }
            1 -> {
                ArchiveManagerAdapter()
            }
            2 -> {
                // The !! makes this branch throw NullPointerException when there is no running
                // game rather than return null. Selectors 4, 7 and 16 behave the same way.
                XJUtils2.getRunningGame()!!
            }
            3 -> {
                TabButtonAdapter()
            }
            4 -> {
                XJUtils2.getRunningGame()!!
            }
            5 -> {
                TabButtonAdapter()
            }
            6 -> {
                ButtonMappingManagerActivity.GamepadAdapter()
            }
            7 -> {
                XJUtils2.getRunningGame()!!
            }
            8 -> {
                TabButtonAdapter()
            }
            // A null merge result passes through as a nullable EmuSetting. The cast fails only
            // when a non-null value of another type comes back.
            9 -> {
                (ConfigMerger.mergeConfigs(
                    null,
                    null,
                    null,
                    "emu",
                    EmuSetting::class.java,
                    15
                )) as EmuSetting?
            }
            10 -> {
                EmuTypeAdapter()
            }
            11 -> {
                // Starting the activity is a side effect of invoke itself, so each call launches
                // it again and yields Unit.
                startActivity(ReceiveGameActivity::class.java, null)
                Unit
            }
            12 -> {
                startActivity(SendGameActivity::class.java, null)
                Unit
            }
            13 -> {
                HelpAdapter()
            }
            14 -> {
                HelpAdapter()
            }
            15 -> {
                // Returns the class object itself, not an instance.
                LoginAuthActivity::class.java
            }
            16 -> {
                XJUtils2.getRunningGame()!!
            }
            17 -> {
                OpenVipAdapter()
            }
            18 -> {
                ButtonAdapter()
            }
            19 -> {
                DeviceAdapter()
            }
            20 -> {
                TransferAdapter().apply {
                    // The progress map starts empty and keeps insertion order, so iteration
                    // follows the order in which entries were added.
                    progressMap = LinkedHashMap()
                }
            }
            21 -> {
                val integer = AtomicInteger()
                // The pool keeps three core threads. Because a new pool is made on every call,
                // each resulting dispatcher owns its own threads.
                val service: ScheduledExecutorService =
                    Executors.newScheduledThreadPool(3, kotlinx.coroutines.a(integer))
                service.asCoroutineDispatcher()
            }
            22 -> {
                SearchTipFragment()
            }
            23 -> {
                SearchResultFragment()
            }
            24 -> {
                SelectStageAdapter()
            }
            else -> {
                // Any selector below 0 or above 24 lands here and, like the other game branches,
                // throws when no game is running.
                XJUtils2.getRunningGame()!!
            }
        }
    }
}
