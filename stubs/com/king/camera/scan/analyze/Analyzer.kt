// Stand-in for camera-scan's Analyzer (CameraX not served): decodes camera frames into results.
package com.king.camera.scan.analyze

/**
 * There is no analyze method here, unlike camera-scan's Analyzer, which decodes each camera frame.
 */
interface Analyzer<T>
