/*
 * Dispatches item-child clicks from list adapters to the owning activity, with type choosing both
 * the expected activity class and the action. Types 0 to 2 switch to the clicked tab and highlight
 * it. Type 3 asks before cancelling a download, and type 4 opens a help entry's page. Any other
 * type starts a Wi-Fi Direct connection to the chosen peer. Each branch casts activity to its
 * expected class, so a handler built with a mismatched type and activity throws ClassCastException
 * on click.
 */
package com.zenverex.emulator64.activities

import android.net.wifi.WpsInfo
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.elvishew.xlog.LogLevel
import com.valranex.common.entities.IGameInfo
import com.valranex.common.entities.PlatHelpChild
import com.valranex.common.extension.logger
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.transfer.LogActionListener
import com.zenverex.emulator64.utils.XJUtils

/**
 * 子项点击处理器
 * 按type分派到不同Activity的处理逻辑
 */
class ItemChildClickHandler(
    val activity: BaseActivity<*>,
    val type: Int
) : BaseQuickAdapter.OnItemChildClickListener<Any> {
    
    override fun onItemClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        when (type) {
            0 -> { // ArchivesInGameActivity 的处理逻辑
                // The cast smart-casts activity for the rest of this branch.
                activity as ArchivesInGameActivity
                activity.selectTab(position)
                // Switching the tab content and moving the adapter's highlight are separate steps
                // that use the same position.
                activity.tabAdapter.value.setSelectedPosition(position)
            }
            
            1 -> { // ArchivesInGameActivity2 的处理逻辑
                activity as ArchivesInGameActivity2
                activity.selectTab(position)
                activity.tabAdapter.value.setSelectedPosition(position)
            }
            
            2 -> { // CheatsInGameActivity 的处理逻辑
                activity as CheatsInGameActivity
                activity.selectTab(position)
                activity.tabAdapter.value.setSelectedPosition(position)
            }
            
            3 -> { // DownloadsActivity 的处理逻辑
                activity as DownloadsActivity
                // The item is treated as nullable, and a null item shows no dialog.
                val gameInfo = activity.adapter.getItem(position) as IGameInfo?
                
                if (gameInfo != null) {
                    // The game's name fills the placeholder in the confirm text.
                    // CancelDownloadListener keeps the item and position for the cancel step.
                    val message = activity.getString(R.string.cancel_download_confirm, gameInfo.gameName)
                    XJUtils.showConfirmDialog(message, CancelDownloadListener(gameInfo, activity, position))
                }
            }
            
            4 -> { // OpenVipActivity 的处理逻辑
                activity as OpenVipActivity
                val bindingAdapter = activity.buttonAdapterLazy.value
                // Null entries are skipped. Otherwise the entry's title and url go to WebActivity,
                // with null as the third argument.
                val plathelpChild = bindingAdapter.getItem(position) as PlatHelpChild?
                
                if (plathelpChild != null) {
                    WebActivity.start(
                        plathelpChild.title, 
                        plathelpChild.url, 
                        null)
                }
            }
            
            else -> { // ReceiveGameActivity 的处理逻辑
                activity as ReceiveGameActivity
                val device = activity.deviceAdapter().getItem(position) as WifiP2pDevice?
                
                if (device != null && device.status == WifiP2pDevice.AVAILABLE) {
                    val config = WifiP2pConfig()
                    config.deviceAddress = device.deviceAddress
                    // PBC selects push-button WPS setup, so no PIN is exchanged.
                    config.wps.setup = WpsInfo.PBC

                    activity.logger.log(LogLevel.INFO, "connectDevice. deviceAddress: ${config.deviceAddress}")

                    // The connecting flag and the searching and connecting states are set before
                    // connect is called, so they are already in place when responses arrive.
                    activity.isConnecting = true
                    activity.setSearching(false)
                    activity.setConnecting(true)
                    
                    val msg = activity.getString(R.string.pairing)
                    // The pairing message is shown with ReceiveGameAction type 2 attached.
                    activity.showMessage(msg, true, ReceiveGameAction(2, activity))
                    
                    // LogActionListener only reports whether the connect request was accepted. The
                    // connection itself completes later through the Wi-Fi Direct framework.
                    activity.p2pManager().connect(activity.p2pChannel(), config, LogActionListener("connect"))
                }
            }
        }
    }
}
