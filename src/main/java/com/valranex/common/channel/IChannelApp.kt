package com.valranex.common.channel

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import androidx.fragment.app.FragmentActivity
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.IGameInfo
import com.google.android.material.tabs.TabLayout
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * App 渠道参数接口
 */
interface IChannelApp {

    /**
     * Returned in display order; createTabs is expected to build tabs matching these titles.
     */
    fun getTabTitles(): MutableList<Emu>

    suspend fun refreshUser(isReset: Boolean): Any
    /**
     * Only title is required; buttonCallback stays null unless a caller passes one, and needCancel
     * defaults to false.
     */
    fun showMessage(
        title: String,
        message: String? = null,
        placeHolder: String? = null,
        needCancel: Boolean = false,
        buttonCallback: (() -> Unit)? = null
    )
    fun getAppName(): String
    fun getAppId():String

    /**
     * forceRestart and finishCallback are caller-supplied; the callback is the hook for finishing
     * the caller's flow.
     */
    suspend fun launchGame(gameInfo: DlGame, coreName: String, archive: String?, forceRestart: Boolean, finishCallback: (() -> Unit)?) : Any

    fun saveGameInfo(iGameInfo: IGameInfo)
    /**
     * The adapter type is nested in AbsChannelApp, so this interface depends on that
     * implementation class.
     */
    fun createMainPageAdapter(activity: FragmentActivity) : FragmentStateAdapter
    fun createTabs(tabs: TabLayout) : List<TabLayout.Tab>
    fun getEntryClass(): Class<*>?

    /** Installed emulators, grouped as the home page shows them. */
    fun emuGroups(): List<Array<Emu>>

    /** Starts downloading the game again (its local copy is gone). */
    fun downloadGame(game: IGameInfo)

    /** Class name of the in-game menu screen the emulator host opens. */
    fun gameMenuActivityName(): String
    /** The device runs in TV (leanback) UI mode. */
    fun tvMode(): Boolean = (Utils.getApp().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager)
        .currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    /** The device runs in car UI mode. */
    fun carMode(): Boolean = (Utils.getApp().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager)
        .currentModeType == Configuration.UI_MODE_TYPE_CAR
    /** Screen the ports page's channel button opens, or null when the channel has none. */
    fun extraActivity(): Class<*>?
}
