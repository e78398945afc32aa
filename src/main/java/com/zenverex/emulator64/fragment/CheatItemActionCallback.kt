/*
 * Routes a click on one shared-cheat list item to an action chosen by the clicked view id. It runs
 * with the owning CheatsShareFragment as receiver, so the fragment's game, adapter and
 * lifecycleScope are in reach. The toggle and download views hand off to the fragment's suspend
 * handlers in a new coroutine. The two vote views call channelHttp.uploadFile with the item id,
 * the running game's id and "good" or "bad", but only once checkLoginOrToast passes. Any other
 * view id is ignored.
 */
package com.zenverex.emulator64.fragment

import android.util.Log
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.CheatResp
import com.valranex.common.extension.logger
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.R

import kotlinx.coroutines.launch

internal class CheatItemActionCallback(private val receiver: CheatsShareFragment) : (Int, CheatResp, Boolean?, Int) -> Unit {
    override fun invoke(p1: Int, p2: CheatResp, p3: Boolean?, p4: Int) {
        with(receiver) {
            when (p1) {
                // p3 is force-unwrapped here, so the adapter must pass a non-null Boolean for this
                // view id or this line throws.
                R.id.ll_handle -> lifecycleScope.launch { onSwtCheckChanged(p2, p3!!) }
                // p4 is the adapter position; the handler uses it to patch that row in place.
                R.id.iv_download -> lifecycleScope.launch { onIvDownloadClicked(p2, p4) }
                R.id.ll_good -> {
                    // On success this shows a toast and calls adapter.refresh(), which reloads the
                    // pages rather than updating only this row.
                    if (XJUtils2.checkLoginOrToast()) XJUtils2.reqCoroutineWithRefresh { ChannelUtils.channelHttp.uploadFile(p2.id, game.gameId, "good") }.setSuccessCallback(null) { _, _ ->
                        ToastUtils.showShort(R.string.pixui_interface_cheat_add_success)
                        adapter.refresh()
                    }
                }
                R.id.ll_bad -> {
                    if (XJUtils2.checkLoginOrToast()) {
                        logger.log(Log.INFO, "onLlBadClicked $p2")
                        // Same request as the ll_good branch, differing only in the "bad"
                        // argument.
                        XJUtils2.reqCoroutineWithRefresh { ChannelUtils.channelHttp.uploadFile(p2.id, game.gameId, "bad") }.setSuccessCallback(null) { _, _ ->
                            ToastUtils.showShort(R.string.pixui_interface_cheat_add_success)
                            adapter.refresh()
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
