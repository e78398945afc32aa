// Stand-in for ZXingLite's QRCodeAnalyzer (zxing-lite not on the class path): a QR analyzer with its decode config;
// no camera frames reach it here.
package com.king.zxing.analyze

import com.google.zxing.Result
import com.king.camera.scan.analyze.Analyzer
import com.king.zxing.DecodeConfig

class QRCodeAnalyzer(val config: DecodeConfig?) : Analyzer<Result>
