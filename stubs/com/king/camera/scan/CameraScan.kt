// Stand-in for camera-scan's CameraScan / BaseCameraScan (CameraX not served; there is no camera device here):
// keeps the scan options and hands analysed results to the callback while analysing is on.
package com.king.camera.scan

import com.king.camera.scan.analyze.Analyzer

abstract class CameraScan<T> {
    interface OnScanResultCallback<T> {
        fun onScanResultCallback(result: AnalyzeResult<T>)
    }

    var analyzer: Analyzer<T>? = null
    var isAnalyzeImage = true
    var isPlayBeep = false
    var callback: OnScanResultCallback<T>? = null

    fun setAnalyzeImage(analyze: Boolean): CameraScan<T> = apply { isAnalyzeImage = analyze }
    /**
     * This only stores the flag, so no beep is ever played, unlike camera-scan, which beeps when a
     * result is found.
     */
    fun setPlayBeep(playBeep: Boolean): CameraScan<T> = apply { isPlayBeep = playBeep }

    /** A frame's result: passed on only while analysing is on (no camera produces frames here). */
    fun deliver(result: AnalyzeResult<T>) {
        if (isAnalyzeImage) callback?.onScanResultCallback(result)
    }
}

class BaseCameraScan<T> : CameraScan<T>()
