/*
 * Runs a camera scan limited to QR codes and hands the first decoded text back to the caller.
 * BarcodeCameraScanActivity drives the camera. createAnalyzer supplies the ZXing-based decoder and
 * initCameraScan turns on the beep. onScanResultCallback receives the result, stops analysis and
 * finishes with the text under "SCAN_RESULT" and RESULT_OK.
 */
package com.zenverex.emulator64.activities

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import com.google.zxing.Result
import com.gyf.immersionbar.ImmersionBar
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.camera.scan.analyze.Analyzer
import com.king.zxing.BarcodeCameraScanActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.QRCodeAnalyzer
import com.zenverex.emulator64.R

class QRCodeScanActivity : BarcodeCameraScanActivity()  {

    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        // Stops frame analysis first so no further results arrive while the activity is finishing.
        getCameraScan().setAnalyzeImage(false)
        val resultIntent = Intent()
        resultIntent.putExtra("SCAN_RESULT", result.getResult().text)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        val bar = ImmersionBar.with(this)
        // Reapplied on every resume so the status bar keeps this color when the screen comes back
        // to the foreground.
        val color = ContextCompat.getColor(this, R.color.res_default_dis_button_bg)
        bar.barParams.statusBarColor = color
        bar.init()
    }

    override fun createAnalyzer(): Analyzer<Result> {
        val config = DecodeConfig().apply {
            setHints(DecodeFormatManager.QR_CODE_HINTS)
        }
        return QRCodeAnalyzer(config) // 使用ZXing扫码二维码实现
    }

    override fun initCameraScan(scan: CameraScan<Result>) {
        super.initCameraScan(scan)
        scan.setPlayBeep(true)
    }

}
