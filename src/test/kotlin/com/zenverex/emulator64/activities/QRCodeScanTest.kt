/*
 * Feeds two scan results straight into the camera scan of QRCodeScanActivity, with no camera
 * involved. It checks that the activity finishes with RESULT_OK and the first text under the
 * SCAN_RESULT extra, which shows the second result is ignored.
 */
package com.zenverex.emulator64.activities

import android.app.Activity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.king.camera.scan.AnalyzeResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QRCodeScanTest {
    @Test
    fun returnsTheFirstScannedText() {
        val activity = Robolectric.buildActivity(QRCodeScanActivity::class.java).setup().get()
        val scan = activity.getCameraScan()
        scan.deliver(AnalyzeResult(Result("http://192.168.1.5:10894", null, null, BarcodeFormat.QR_CODE)))
        // analysis stops after the first result
        scan.deliver(AnalyzeResult(Result("http://other", null, null, BarcodeFormat.QR_CODE)))

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Only the first delivered text may appear here; the second must not overwrite it.
        assertEquals("http://192.168.1.5:10894", shadowOf(activity).resultIntent.getStringExtra("SCAN_RESULT"))
    }
}
