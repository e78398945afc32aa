/*
 * Runnable that applies a fetched value to one of three fragments, chosen by kind. The fragment
 * and value are cast to the types each kind expects, so a wrong pairing throws at run time.
 */
package com.zenverex.emulator64.fragment

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.valranex.common.entities.Android64Ad
import com.valranex.common.entities.BaseResp
import com.valranex.common.extension.logger
import com.king.zxing.util.CodeUtils
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.FragmentSendFileBinding
import kotlinx.coroutines.launch

// Runs a fragment task picked by kind
class FragmentTask(val fragment: Fragment, val value: Any?, val kind: Int) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val homeFragment = fragment as HomeFragment
                // Kind 0 runs PopupAdTask with the ad list inside the home fragment's lifecycle
                // scope.
                homeFragment.lifecycleScope.launch {
                    PopupAdTask(homeFragment, value as List<Android64Ad>)()
                }
            }

            // Kind 1 shows the favorite icon as set only when the response status is 1; a null
            // status counts as not set.
            1 -> (fragment as GameDetailsFragment).setFavoriteIcon(true == ((value as BaseResp<Any?>).status?.toInt() == 1))
            else -> {
                val sendFileFragment = fragment as SendFileFragment
                val width = sendFileFragment.binding.ivQrCode.width
                sendFileFragment.binding.tvHint.text =
                    sendFileFragment.getString(R.string.wlan_receive_hint_loading, value)
                val ip = "http://${value}:${sendFileFragment.wlanFileServer!!.port}"
                sendFileFragment.logger.log(Log.INFO, "ip. $ip")
                val bitmap = CodeUtils.createQRCode(ip, width)
                sendFileFragment.binding.ivQrCode.setImageBitmap(bitmap)
                return
            }

        }
    }
}
