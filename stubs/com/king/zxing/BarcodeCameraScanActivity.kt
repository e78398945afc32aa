// Stand-in for ZXingLite's BarcodeCameraScanActivity (its camera-scan base needs CameraX, not served): scans ZXing results.
package com.king.zxing

import com.google.zxing.Result
import com.king.camera.scan.BaseCameraScanActivity

abstract class BarcodeCameraScanActivity : BaseCameraScanActivity<Result>()
