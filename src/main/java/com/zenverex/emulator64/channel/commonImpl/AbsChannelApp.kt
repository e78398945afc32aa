/*
 * Supplies shared channel behavior: the main screen's tabs and pages, the emulator list,
 * downloads, and what happens when a downloaded game is launched. launchGame forwards to
 * onChoiceCoreEnd. That method collects menu entries for the game, such as player choice, saves
 * and route actions. It then either starts the game directly or shows a GridDialog of those
 * entries. createTabs and MainPageAdapter both list home, games, ranking and mine in the same
 * order, so keep them aligned when adding or moving a page. emuGroups calls getTabTitles, so a
 * subclass override of that list also changes the single group.
 */
package com.zenverex.emulator64.channel.commonImpl

import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.valranex.common.Emu
import com.valranex.common.channel.IChannelApp
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.IGameInfo
import com.valranex.common.extension.logger
import com.valranex.common.permission.PermissionHelper
import com.valranex.common.utils.ArchiveUtils
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.XJUtils2
import com.valranex.libaidoo.emulators.CallbackDispatcher
import com.google.android.material.tabs.TabLayout
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.GridItemAdapter
import com.zenverex.emulator64.dialogs.GridDialog
import com.zenverex.emulator64.download.DlHelper
import com.zenverex.emulator64.fragment.GameFragment
import com.zenverex.emulator64.fragment.HomeFragment
import com.zenverex.emulator64.fragment.MineFragment
import com.zenverex.emulator64.fragment.RankFragment
import com.zenverex.emulator64.utils.MMKVUtils

abstract class AbsChannelApp : IChannelApp {
    override fun getAppName(): String = AppUtils.getAppName()

    override fun getEntryClass(): Class<*>? = null

    override fun gameMenuActivityName(): String = "com.valranex.libaidoo.activities.GameMenuActivity"

    override fun extraActivity(): Class<*>? = null

    override fun createMainPageAdapter(activity: FragmentActivity) = MainPageAdapter(activity)

    /**
     * Only creates the tab objects and does not add them to the layout; the strings and selector
     * icons are resolved against the layout's context.
     */
    override fun createTabs(layout: TabLayout) = layout.run {
        val ctx = context
        listOf<TabLayout.Tab>(
            newTab().also {
                it.text = ctx.getString(R.string.tab_title_home)
                it.icon = ContextCompat.getDrawable(ctx, R.drawable.tab_home_selector)
            },
            newTab().also {
                it.text = ctx.getString(R.string.tab_title_games)
                it.icon = ContextCompat.getDrawable(ctx, R.drawable.tab_game_selector)
            },
            newTab().also {
                it.text = ctx.getString(R.string.tab_title_ranking)
                it.icon = ContextCompat.getDrawable(ctx, R.drawable.tab_rank_selector)
            },
            newTab().also {
                it.text = ctx.getString(R.string.tab_title_mine)
                it.icon = ContextCompat.getDrawable(ctx, R.drawable.tab_mine_selector)
            }
        )
    }

    /**
     * Lists the emulators in display order. APK stays only when the cloud config enables it; for
     * example, with enableApk false the 19 entries shrink to 18.
     */
    override fun getTabTitles(): MutableList<Emu> {
        val allEmu = arrayOf(
            Emu.ARCADE, Emu.MD, Emu.FC, Emu.PS, Emu.SFC, Emu.GBA, Emu.GBC, Emu.NDS, Emu.PSP,
            Emu.N64, Emu.WSC, Emu.DC, Emu.APK, Emu.MAME, Emu.MAME_PLUS, Emu.PCE, Emu.DOS, Emu.ONS, Emu.NGP
        )

        return allEmu.filter {
            MMKVUtils.cloudConfig.enableApk || it != Emu.APK
        }.toTypedArray().toMutableList()
    }

    // The supported emulators form one group.
    override fun emuGroups(): List<Array<Emu>> = listOf(getTabTitles().toTypedArray())

    /**
     * Saving game info means requesting its download through DlHelper, and downloadGame reuses
     * this path, so both entry points behave the same.
     */
    override fun saveGameInfo(info: IGameInfo) {
        DlHelper.reqDownload(info)
    }

    override fun downloadGame(game: IGameInfo) = saveGameInfo(game)

    override fun showMessage(
        gameId: String,
        extra: String?,
        channel: String?,
        autoStart: Boolean,
        function: (() -> Unit)?,
    ) {
        // Starting the game happens inside the block passed to requestStorage.
        PermissionHelper.requestStorage {
            XJUtils2.startGameForNoVip(gameId, channel, extra, autoStart, function)
        }
    }

    /**
     * The player-choice entry (id 0) is always present. Ids 1 to 3 are added only under the
     * conditions below and tell the entries apart.
     */
    suspend fun onChoiceCoreEnd(game: DlGame, arg: String, emuId: String?, skipOtherEmu: Boolean) {
        val icons = mutableListOf(
            GridItemAdapter.Item(
                R.drawable.ic_settings,
                0,
                StringUtils.getString(R.string.rating_choose_plr)
            )
        )

        if (!skipOtherEmu) {
            // The save entry needs an emulator that supports archives and an existing archive for
            // this game id, emulator id and arg.
            Emu.fromId(game.emuId)?.takeIf { it.supportArchive }?.let {
                if (ArchiveUtils.hasArchive(game.gameId, game.emuId!!, arg)) {
                    icons.add(
                        GridItemAdapter.Item(
                            R.drawable.ic_game_save,
                            1,
                            StringUtils.getString(R.string.save_game_save)
                        )
                    )
                }
            }
        }

        // Route entries appear only when the channel core supports routes and the game's pk is
        // "1". Add-to-route is offered only if the game is not yet in the route map, while the
        // route list entry is added either way.
        if (ChannelUtils.channelCore.supportRoute() && game.pk == "1") {
            if (!Game2Utils.isInRouteMap(game.gameId)) {
                // 添加路线
                icons.add(
                    GridItemAdapter.Item(
                        R.drawable.ic_add_route,
                        2,
                        StringUtils.getString(R.string.rating_add_2_routemap)
                    )
                )
            }

            icons.add(
                GridItemAdapter.Item(
                    R.drawable.ic_rank,
                    3,
                    StringUtils.getString(R.string.route_list)
                )
            )
        }

        // && binds tighter than ||, so this reads as skipOtherEmu || (only the player entry
        // exists). Example: a game without saves or route support leaves icons as [id 0], so it
        // starts at once with index 0 instead of showing a one-item menu.
        if (skipOtherEmu || icons.size == 1 && icons[0].id == 0) {
            logger().log(Log.INFO, "only one person")
            XJUtils2.startGameInternal(game.emuId!!, 0, game.gameId, arg, emuId)
        } else {
            logger().log(Log.INFO, "start game (${game.gameId}) menu")
            // Otherwise the entries are shown in a grid dialog on the current top activity, with a
            // CallbackDispatcher built from the game, arg, emuId and 1.
            GridDialog(
                icons,
                ActivityUtils.getTopActivity(),
                CallbackDispatcher(game, arg, emuId, 1)
            ).show2()
        }
    }

    override suspend fun launchGame(
        game: DlGame,
        arg: String,
        emuId: String?,
        skipOtherEmu: Boolean,
        function: (() -> Unit)?,
    ) {
        onChoiceCoreEnd(game, arg, emuId, skipOtherEmu)
    }

    /**
     * Creates a new fragment for each position. Any position from 3 up maps to MineFragment,
     * though getItemCount keeps positions within 0..3.
     */
    class MainPageAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount() = 4

        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> HomeFragment()
            1 -> GameFragment()
            2 -> RankFragment()
            else -> MineFragment()
        }
    }
}
