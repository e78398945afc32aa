/*
 * Lists JoyStick2 gamepad slots, each labelled with a numbered prefix and either the device name
 * or an unknown-device string. A full bind sets the texts and enables the indicator only for real
 * devices. A partial bind with an "onKeyDown" or "onKeyUp" payload only changes the indicator's
 * pressed state. A caller can therefore show a key press with a payload notify and the row's texts
 * stay untouched.
 */
package com.valranex.libaidoo.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.gamepad.JoyStick2
import com.valranex.libaidoo.R
import com.valranex.libaidoo.databinding.ItemRemoteGamepadBinding

class RemoteGamepadAdapter : BaseQuickAdapter<JoyStick2, RemoteGamepadAdapter.VH>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemRemoteGamepadBinding.inflate(LayoutInflater.from(context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: JoyStick2?) {
        if (item == null) return

        val handleNo = StringUtils.getString(R.string.handle_no)
        // The number is one-based: position 0 gets the handle prefix followed by "1".
        holder.binding.tvIndex.text = handleNo + (position + 1)

        // -99 marks a gamepad slot without a connected device
        val valid = item.deviceId != -99
        holder.binding.viewIndicator.isEnabled = valid
        if (valid) {
            holder.binding.tvName.text = item.name
        } else {
            holder.binding.tvName.setText(R.string.unknown_device)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: JoyStick2?, payloads: List<Any>) {
        // With no payloads, the call falls through to super, which leads to the full
        // three-argument bind above.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, item, payloads)
        } else {
            if (payloads.contains("onKeyDown")) {
                holder.binding.viewIndicator.isPressed = true
            }
            // If both payloads arrive together, the key-up check runs last, so the indicator ends
            // up not pressed.
            if (payloads.contains("onKeyUp")) {
                holder.binding.viewIndicator.isPressed = false
            }
        }
    }

    class VH(val binding: ItemRemoteGamepadBinding) : RecyclerView.ViewHolder(binding.root)
}
