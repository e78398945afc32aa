/*
 * Receives Wi-Fi Direct connection info from WifiP2pManager, logs it at debug level and passes it
 * to the receiver's fragment.
 */
package app.wifi;

import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

import android.util.Log;
import com.valranex.common.extension.LoggerExtensionKt;
import com.zenverex.emulator64.transfer.receiver.WiFiDirectReceiver;

public final class WifiConnectionInfoListener implements WifiP2pManager.ConnectionInfoListener {
    public final WiFiDirectReceiver receiver;

    public WifiConnectionInfoListener(WiFiDirectReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onConnectionInfoAvailable(WifiP2pInfo info) {
        WiFiDirectReceiver receiver = this.receiver;
        // The info is joined into the log text through string concatenation. A null info is logged
        // as "connected: null" and is still passed to the fragment call below.
        LoggerExtensionKt.getLogger(receiver).log(Log.DEBUG, "connected: " + info);
        receiver.getFragment().onConnectionInfoAvailable(info);
    }
}
