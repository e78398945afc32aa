package com.zenverex.fileserver.lib

import java.net.InetSocketAddress

interface DownloadListener {
    /**
     * 文件传输进度
     *
     * @param fileId 当前客户端所请求的文件id
     * @param current 当前传输长度
     * @param total  总共长度
     */
    fun onProgress(address: InetSocketAddress, fileId: Int, current: Long, total: Long)

    /**
     * 错误事件
     *
     * @param fileId 当前客户端所请求的文件id
     * @param errorReason 错误信息
     */
    fun onError(address: InetSocketAddress,fileId: Int?,errorReason: String)

    /**
     * 开启文件传输事件
     *
     * @param fileId 当前客户端所请求的文件id
     */
    fun onDownloadStart(address: InetSocketAddress,fileId: Int)

    /**
     * HTTP协议post callback请求时触发
     */
    fun onCallback(address: InetSocketAddress)

    /**
     * 文件传输完成事件
     *
     * @param fileId 当前客户端所请求的文件id
     */
    fun onDownloadComplete(address: InetSocketAddress,fileId: Int)
}
