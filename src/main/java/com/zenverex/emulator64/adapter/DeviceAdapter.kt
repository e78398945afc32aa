/*
 * Lists Wi-Fi Direct peers with their name, address and status text. The icon and the action
 * button both depend on the peer's connection status. Connected peers offer a disconnect button
 * and available peers offer a send-photos button. For every other status the button is hidden but
 * still takes up its space.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.net.wifi.p2p.WifiP2pDevice
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.ItemDeviceBinding
import com.zenverex.emulator64.transfer.receiver.WiFiDirectReceiver

class DeviceAdapter : BaseQuickAdapter<WifiP2pDevice, DeviceAdapter.VH>() {
    class VH(val binding: ItemDeviceBinding) : RecyclerView.ViewHolder(binding.rootView)

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: WifiP2pDevice?
    ) {
        item?.let {
            holder.binding.apply {
                deviceName.text = it.deviceName
                deviceAddress.text = it.deviceAddress
                // WiFiDirectReceiver turns the numeric status constant into the text shown.
                val state = WiFiDirectReceiver.getStatusText(it.status)
                deviceStatus.text = state
                // Both connected and available peers get the coloured icon; every other status
                // gets the grey one.
                deviceIcon.setImageResource(
                    when (it.status) {
                        WifiP2pDevice.CONNECTED,
                        WifiP2pDevice.AVAILABLE -> R.drawable.computer
                        else -> R.drawable.computer_gray
                    }
                )
                action.apply {
                    when (it.status) {
                        WifiP2pDevice.CONNECTED -> {
                            isVisible = true
                            text = context.getString(R.string.device_disconnect)
                        }

                        WifiP2pDevice.AVAILABLE -> {
                            isVisible = true
                            text = context.getString(R.string.device_send_photos)
                        }

                        else -> {
                            // isInvisible keeps the button's space in the layout, so rows keep the
                            // same layout whatever the status.
                            isInvisible = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates without attaching; RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH
     = VH(ItemDeviceBinding.inflate(LayoutInflater.from(context), parent, false))
}
