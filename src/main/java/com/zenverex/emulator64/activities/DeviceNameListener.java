/*
 * Receives this device's Wi-Fi Direct info from WifiP2pManager and shows its name in the
 * receive-game screen's device-name label.
 */
package com.zenverex.emulator64.activities;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;

import com.zenverex.emulator64.R;
import com.zenverex.emulator64.databinding.ActivityReceiveGameBinding;

public final class DeviceNameListener implements WifiP2pManager.DeviceInfoListener {
    public final /* synthetic */ ReceiveGameActivity activity;

    public DeviceNameListener(ReceiveGameActivity receiveGameActivity) {
        this.activity = receiveGameActivity;
    }

    @Override // android.net.wifi.p2p.WifiP2pManager.DeviceInfoListener
    public final void onDeviceInfoAvailable(WifiP2pDevice wifiP2pDevice) {
        ReceiveGameActivity receiveGameActivity = this.activity;
        int i = ReceiveGameActivity.DEFAULT_INDEX;
        ((ActivityReceiveGameBinding) receiveGameActivity.getBinding()).tvDeviceName.setText(receiveGameActivity.getString(R.string.device_name, wifiP2pDevice != null ? wifiP2pDevice.deviceName : null));
    }
}
