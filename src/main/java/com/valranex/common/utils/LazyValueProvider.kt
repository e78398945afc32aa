/*
 * Maps an integer mode to a value or side effect, computing it anew on each invoke, so callers can
 * hand over a zero-argument function and defer the work. Results include paths under the base dir,
 * the app's shared preferences, a new SoundPool, reflective window-manager handles, app metadata,
 * new adapters, sizes and the running game. Callers must cast the Any? result to what their mode
 * yields.
 */
package com.valranex.common.utils

import android.content.Context
import android.media.SoundPool
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.R
import com.valranex.libaidoo.adapters.ComboSkillAdapter
import com.valranex.libaidoo.adapters.ComboSkillRoleAdapter
import com.valranex.libaidoo.adapters.GameMenuAdapter2
import com.valranex.libaidoo.adapters.RemoteGamepadAdapter
import com.valranex.libaidoo.utils.CoreLifecycleCallback
import com.zenverex.emulator64.Constant
import com.zenverex.emulator64.adapter.GridItemAdapter
import com.zenverex.emulator64.adapter.RecommendGameAdapter

class LazyValueProvider(private val mode: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (mode) {
            0 -> PathUtils2.getBaseDir() + "/http"
            1 -> PathUtils2.getBaseDir() + "/ad"
            2 -> {
                val context = Utils.getApp()
                // Opens the preferences file named after the package plus "_preferences" in
                // private mode, so com.example.app gives com.example.app_preferences.
                context.getSharedPreferences(
                    context.getPackageName() + "_preferences",
                    Context.MODE_PRIVATE
                )
            }
            3 -> SoundPool.Builder().build()
            4 -> {
                val windowManagerGlobal = Class.forName("android.view.WindowManagerGlobal")
                // Mode 4 gets the hidden WindowManagerGlobal singleton through its static
                // getInstance, so invoke takes a null receiver.
                windowManagerGlobal.getMethod("getInstance").invoke(null)
            }
            5 -> {
                val windowManagerGlobal = Class.forName("android.view.WindowManagerGlobal")
                val mViewsField = windowManagerGlobal.getDeclaredField("mViews")
                mViewsField.isAccessible = true
                // Mode 5 returns the accessible Field itself. Callers read mViews by passing it an
                // instance, such as the one mode 4 returns.
                mViewsField
            }
            6 -> MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
            7 -> MetaDataUtils.getMetaDataInApp("XJ_SCHEME")
            8 -> { ToastUtils.showLong(R.string.core_incompatible) }
            9 -> PathUtils2.fileDir.value + "/c_info.xml"
            10 -> CoreLifecycleCallback()
            // Throws NullPointerException through !! when no game is running. The same holds for
            // modes 14, 17, 22 and 25, and for any unlisted mode.
            11 -> XJUtils2.getRunningGame()!!
            12 -> ComboSkillAdapter()
            13 -> ComboSkillRoleAdapter()
            14 -> XJUtils2.getRunningGame()!!
            15 -> GameMenuAdapter2()
            16 -> RemoteGamepadAdapter()
            17 -> XJUtils2.getRunningGame()!!
            18 -> SizeUtils.dp2px(2f)
            19 -> Constant.size * 2
            20 -> Constant.size * 4
            21 -> Unit
            22 -> XJUtils2.getRunningGame()!!
            // Half the screen width minus eight pixels per Constant.count: a width of 1080 with
            // count 5 gives 540 - 40 = 500.
            23 -> ScreenUtils.getScreenWidth() / 2 - Constant.count.toInt() * 8
            // Builds a new empty map on every call, never a shared one.
            24 -> mutableMapOf<Any, Any>()
            25 -> XJUtils2.getRunningGame()!!
            26 -> SizeUtils.dp2px(12f)
            27 -> GridItemAdapter()
            28 -> RecommendGameAdapter()
            else -> XJUtils2.getRunningGame()!!
        }

}
