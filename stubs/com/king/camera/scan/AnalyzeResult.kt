// Stand-in for camera-scan's AnalyzeResult (camera-scan needs CameraX, which is not served): one analysed frame's result.
package com.king.camera.scan

class AnalyzeResult<T>(private val result: T) {
    fun getResult(): T = result
}
