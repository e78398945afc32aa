/*
 * Serves as both the home banner's click listener and the game list's item listener: a banner
 * click passes the ad to XJUtils.handleAndroid64Ad, and an item click sends the clicked game's id
 * to homeAdapter.onAdClick.
 */
package com.zenverex.emulator64.adapter

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.Android64Ad
import com.valranex.common.entities.IGameInfo
import com.zenverex.emulator64.utils.XJUtils
import com.youth.banner.listener.OnBannerListener

class HomeAdapterListener(val homeAdapter: HomeAdapter): OnBannerListener<Any?>, BaseQuickAdapter.OnItemClickListener<IGameInfo> {

    override fun OnBannerClick(data: Any?, position: Int) {
        // The cast is unchecked, so every banner entry must be an Android64Ad or the click throws.
        val ad = data as Android64Ad
        XJUtils.handleAndroid64Ad(ad)
    }

    override fun onClick(adapter: BaseQuickAdapter<IGameInfo, *>, view: View, position: Int) {
        val gameId = (adapter.items[position] as IGameInfo).gameId
        homeAdapter.onAdClick.invoke(gameId)
    }

}
