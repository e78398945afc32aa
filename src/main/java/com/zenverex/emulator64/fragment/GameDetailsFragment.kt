/*
 * Shows one game's details in a bottom sheet, keyed by a game id that show puts into the fragment
 * arguments. initView reads the id back and wires the favourite button, then initData fetches the
 * game info and, for logged-in users, the favourite check in parallel. A successful game-info
 * response fills the header, pager and tabs through initGameInfo, while a bad status or a request
 * error dismisses the sheet. pendingLoad lets onResume run initData again after a click made
 * without login.
 */
package com.zenverex.emulator64.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.GameInfo
import com.valranex.common.extension.logger
import com.valranex.common.extension.formatSize
import com.valranex.common.inet.xjHttpService
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.google.android.material.tabs.TabLayout
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.GameDetailsStateAdapter
import com.zenverex.emulator64.base.BaseBottomSheetDialogFragment
import com.zenverex.emulator64.databinding.FragmentGameDetailsBinding
import com.zenverex.emulator64.listener.SimpleTabSelectedListener
import com.zenverex.emulator64.utils.XJUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class GameDetailsFragment :
    BaseBottomSheetDialogFragment<FragmentGameDetailsBinding>() {

    /**
     * Assigned in initView from the arguments, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gameId: String
    /**
     * Set only by a favourite click made while logged out, and cleared by onResume before it
     * reloads.
     */
    var pendingLoad = false

    companion object {
        fun show(fm: FragmentManager, gameId: String) {
            val fragment = GameDetailsFragment()
            val bundle = Bundle()
            // This key must match the one initView reads, or the non-null assertion there throws.
            bundle.putString("GAME_ID", gameId)
            fragment.arguments = bundle
            fragment.show(fm, null)
        }

        @JvmStatic
        public fun initGameInfo(gameInfo: GameInfo, frag: GameDetailsFragment) {
            XJUtils.bindGameItem(frag.binding.gameItemLayout, gameInfo, null)
            frag.binding.gameInfoBig.text = "${gameInfo.needSize.formatSize()} | ${gameInfo.categoryShortName}"
            frag.binding.viewPager.adapter = GameDetailsStateAdapter(gameInfo, frag)
            // With swiping off, pages change only through the tab listener below.
            frag.binding.viewPager.isUserInputEnabled = false
            frag.binding.tabLayout.addOnTabSelectedListener(object : SimpleTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab == null) return
                    frag.binding.viewPager.setCurrentItem(tab.position, false)
                }
            })
            frag.binding.viewPager.setCurrentItem(0, false)
            // The third tab stays hidden for entries whose emuId is the APK id. INVISIBLE keeps
            // its space, so the other tabs do not shift.
            frag.binding.tabLayout.getTabAt(2)?.view?.let {
                it.visibility = if (gameInfo.emuId == Emu.APK.id) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    override fun inflateBinding(): ViewBinding {
        return FragmentGameDetailsBinding.inflate(layoutInflater)
    }

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both requests run at once in the view's lifecycle scope, and they are cancelled when
            // the view is destroyed.
            awaitAll(async {
                //同步游戏详情
                try {
                    val resp = xjHttpService().gameInfo(gameId)
                    if (resp.status == 1) {
                        // If data or gameinfo is null, the assertion throws NullPointerException,
                        // which the generic catch below turns into a dismiss.
                        initGameInfo(resp.data?.gameinfo!!, this@GameDetailsFragment)
                    } else {
                        ToastUtils.showShort(resp.msg)
                        dismiss()
                    }
                } catch (e: CancellationException) {
                    // Rethrown so that lifecycle cancellation is not reported as an HTTP error and
                    // does not dismiss the sheet.
                    throw e
                } catch (e: Exception) {
                    this.logger().e("gameInfo. ${e.message}")
                    XJUtils2.handleHttpError(e, null)
                    dismiss()
                }
            }, async {
                //检测收藏情况
                if (ChannelUtils.channelUser.isLoggedIn().not()) return@async
                // Logged-out users skip this check entirely, so the favourite icon keeps its
                // layout default.
                try {
                    val resp = xjHttpService().favoriteCheck(gameId = gameId)
                    // The check result is handed to FragmentTask with code 1 and run on the UI
                    // thread.
                    ThreadUtils.runOnUiThread(FragmentTask(this@GameDetailsFragment, resp, 1))
                } catch (e: Exception) {
                    this.logger().e("favoriteCheck. ${e.message}")
                    XJUtils2.handleHttpError(e, null)
                }
            })
        }
    }

    override fun initView() {
        gameId = arguments?.getString("GAME_ID")!!

        binding.favoriteButton.setOnClickListener {
            // Without a login the toggle is not sent; pendingLoad makes onResume load again once
            // the user is back.
            if (XJUtils2.checkLoginOrToast()) {
                val coroutine = XJUtils2.reqCoroutineWithRefresh(viewLifecycleOwner.lifecycleScope) {
                    xjHttpService().favoriteUpdate(gameId)
                }
                // After the toggle the icon follows the server's favourite state.
                coroutine.setSuccessCallback(null) { _, _ ->
                    FragmentTask(this@GameDetailsFragment, xjHttpService().favoriteCheck(gameId), 1).run()
                }
                // The failure response is cast to BaseResp so that its msg can be shown.
                ReqCoroutine.setFailureCallback(coroutine) { _, resp -> ToastUtils.showShort((resp as BaseResp<*>).msg) }
            } else {
                pendingLoad = true
            }
        }

        // Hidden from the start; initGameInfo shows it again only for non-APK entries.
        binding.tabLayout.getTabAt(2)?.view?.let {
            it.visibility = View.INVISIBLE
        }
    }

    fun setFavoriteIcon(favorite: Boolean) {
        val res = if (favorite) R.drawable.icon_favorite else R.drawable.ic_xjmanager_game_info_favorite
        binding.favoriteButton.setImageResource(res)
    }

    override fun onResume() {
        super.onResume()

        if (pendingLoad) {
            // Cleared first so that each pending click causes a single reload.
            pendingLoad = false
            initData()
        }
    }
}
