// Stand-in for camera-scan's BaseCameraScanActivity (CameraX not served; no camera device): an empty preview
// screen that sets up its CameraScan with the subclass's analyzer and options.
package com.king.camera.scan

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.king.camera.scan.analyze.Analyzer

abstract class BaseCameraScanActivity<T> : AppCompatActivity(), CameraScan.OnScanResultCallback<T> {
    private val scan = BaseCameraScan<T>()

    fun getCameraScan(): CameraScan<T> = scan

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty layout, and the camera is never started here, unlike camera-scan, which shows a
        // camera preview.
        setContentView(FrameLayout(this))
        initCameraScan(scan)
    }

    open fun initCameraScan(cameraScan: CameraScan<T>) {
        cameraScan.analyzer = createAnalyzer()
        cameraScan.callback = this
    }

    abstract fun createAnalyzer(): Analyzer<T>?
}
