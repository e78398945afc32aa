/*
 * Receives the Wi-Fi Direct peer list and passes it, copied into a List, to the fragment held by
 * the receiver; nothing is filtered or stored here.
 */
package app.wifi

import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pManager
import com.zenverex.emulator64.transfer.receiver.WiFiDirectReceiver

class PeerListForwarder(val receiver: WiFiDirectReceiver) :
    WifiP2pManager.PeerListListener {
    override fun onPeersAvailable(list: WifiP2pDeviceList) {
        receiver.fragment.onPeersAvailable(list.deviceList.toList())
    }
}
