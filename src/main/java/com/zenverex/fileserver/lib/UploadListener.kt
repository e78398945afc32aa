/*
 * Callbacks that UploadHandler calls as an upload starts, progresses, finishes or fails.
 */
package com.zenverex.fileserver.lib

interface UploadListener {
    fun onError()
    fun onProgress()

    /**
     * 上传开始，解析Request完毕，准备写文件
     */
    fun onStart()

    /**
     * 上传结束
     */
    fun onComplete()
}
