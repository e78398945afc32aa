// Stand-in for ZXingLite's CodeUtils (zxing-lite's aar needs camera-scan resources that are not served): draws a QR code with ZXing core.
package com.king.zxing.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

object CodeUtils {

    /**
     * A black-on-white QR code of [content], [size] pixels square.
     */
    @JvmStatic
    fun createQRCode(content: String?, size: Int): Bitmap {
        // Failures throw here, while ZXingLite's CodeUtils catches them and returns null.
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
        val pixels = IntArray(size * size)
        for (y in 0 until size) {
            for (x in 0 until size) {
                pixels[y * size + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
