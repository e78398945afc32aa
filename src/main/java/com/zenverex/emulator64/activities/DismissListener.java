/*
 * Reacts to a dialog being dismissed, with the index fixed at construction deciding what target is
 * and what happens. Index 0 treats target as an OpenVipActivity and launches a coroutine in its
 * lifecycle scope. Index 1 passes target to DlMgr.fetch.e. Any other value treats target as a
 * ReceiveGameActivity and winds down its scanning or connection.
 */
package com.zenverex.emulator64.activities;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import com.zenverex.emulator64.download.DlMgr;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final /* synthetic */ int index;
    /**
     * Its runtime type must match the index, or the cast in onDismiss throws ClassCastException.
     */
    public final /* synthetic */ Object target;

    public DismissListener(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Object obj = this.target;
        switch (this.index) {
            case 0:
                int i = OpenVipActivity.defaultIndex;
                OpenVipActivity openVipActivity = (OpenVipActivity) obj;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(openVipActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenVipActivity$showPayDialog$5$1$1(openVipActivity, null));
                return;
            case 1:
                DlMgr.fetch.e((ArchiveOperateActivity$fireDownloadGame$1$l$1) obj);
                return;
            default:
                int i2 = ReceiveGameActivity.DEFAULT_INDEX;
                ReceiveGameActivity receiveGameActivity = (ReceiveGameActivity) obj;
                // Marks the dialog closed before winding down, so the flag is cleared even on the
                // early return below.
                receiveGameActivity.setDialogShowing(false);
                // While scanning, stopping the scan is enough and the method returns; otherwise
                // any live connection is dropped and peer discovery is stopped, with
                // ReceiveGameActivity$scan$1 as the result listener.
                if (receiveGameActivity.isScanning) {
                    receiveGameActivity.setScanning(false);
                    receiveGameActivity.stopScan();
                    return;
                }
                if (receiveGameActivity.isConnected) {
                    receiveGameActivity.disconnect();
                }
                // Same sequence as the scan button in ReceiveGameClickListener index 1.
                receiveGameActivity.getWifiP2pManager().stopPeerDiscovery(receiveGameActivity.getChannel(), new ReceiveGameActivity$scan$1(receiveGameActivity));
                return;
        }
    }
}
