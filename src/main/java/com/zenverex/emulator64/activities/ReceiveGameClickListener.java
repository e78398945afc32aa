/*
 * Click handler for ReceiveGameActivity, with the index fixed at construction choosing the action.
 * Index 0 stops scanning, disconnects and opens QRCodeScanActivity through qrScanLauncher. Index 1
 * either stops an active scan or, when not scanning, disconnects if connected and calls
 * stopPeerDiscovery. Any other value finishes the activity.
 */
package com.zenverex.emulator64.activities;

import android.content.Intent;
import android.view.View;

public final class ReceiveGameClickListener implements View.OnClickListener {
    public final /* synthetic */ int index;
    public final /* synthetic */ ReceiveGameActivity activity;

    public ReceiveGameClickListener(ReceiveGameActivity receiveGameActivity, int i) {
        this.index = i;
        this.activity = receiveGameActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReceiveGameActivity receiveGameActivity = this.activity;
        switch (this.index) {
            case 0:
                int i = ReceiveGameActivity.DEFAULT_INDEX;
                // Clears the flag and stops the scan and connection before the scanner opens, so
                // the activity is idle while QRCodeScanActivity runs.
                receiveGameActivity.setScanning(false);
                receiveGameActivity.stopScan();
                receiveGameActivity.disconnect();
                Intent intent = new Intent(receiveGameActivity, QRCodeScanActivity.class);
                receiveGameActivity.qrScanLauncher.launch(intent);
                return;
            case 1:
                int i2 = ReceiveGameActivity.DEFAULT_INDEX;
                // While scanning, this press only stops it; otherwise it drops any connection and
                // stops peer discovery with ReceiveGameActivity$scan$1 as the listener, the same
                // steps DismissListener runs when its dialog closes.
                if (receiveGameActivity.isScanning) {
                    receiveGameActivity.setScanning(false);
                    receiveGameActivity.stopScan();
                    return;
                }
                if (receiveGameActivity.isConnected) {
                    receiveGameActivity.disconnect();
                }
                receiveGameActivity.getWifiP2pManager().stopPeerDiscovery(receiveGameActivity.getChannel(), new ReceiveGameActivity$scan$1(receiveGameActivity));
                return;
            default:
                int i3 = ReceiveGameActivity.DEFAULT_INDEX;
                receiveGameActivity.finish();
                return;
        }
    }
}
