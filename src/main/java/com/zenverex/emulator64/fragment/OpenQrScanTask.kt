/*
 * Launches QRCodeScanActivity through the fragment's qrScanLauncher; the result goes to the
 * callback registered with that launcher.
 */
package com.zenverex.emulator64.fragment

import android.content.Intent
import com.zenverex.emulator64.activities.QRCodeScanActivity

class OpenQrScanTask(private val fragment: HomeFragment) {

    suspend operator fun invoke() {
        val intent = Intent(fragment.requireActivity(), QRCodeScanActivity::class.java)
        fragment.qrScanLauncher.launch(intent)
    }
}
