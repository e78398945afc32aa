/*
 * Downloads a URL into a directory with resume support, then either unzips the result or renames
 * it to its final name. Bytes first land in a cache file named after the target plus a suffix. A
 * later call reuses that file as a Range offset if it is under a day old. Success reports the
 * produced files through resultCallback, while each failure path reports a message through
 * completeCallback instead. Path checks on the target name and on every zip entry keep writes
 * inside the save directory.
 */
package com.zenverex.emulator64.utils

import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ZipUtils
import com.zenverex.emulator64.R
import com.zenverex.emulator64.extension.logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object DlUtil {

    /**
     * Same as the full overload, but with no start-of-transfer callback.
     */
    suspend fun download(
        info: DlInfo,
        resultCallback: ((List<File>) -> Unit)?,
        progressCallback: ((currentSize: Long, totalSize: Long) -> Unit)?,
        completeCallback: ((msg: String?) -> Unit)?,
    ) {
        download(info, null, resultCallback, progressCallback, completeCallback)
    }

    /**
     * The network call and the copy run on Dispatchers.IO. callback fires once before streaming,
     * with the starting byte count and the body length, and progressCallback fires after each
     * chunk.
     */
    suspend fun download(
        info: DlInfo,
        callback: ((currentSize: Long, totalSize: Long) -> Unit)?,
        resultCallback: ((List<File>) -> Unit)?,
        progressCallback: ((currentSize: Long, totalSize: Long) -> Unit)?,
        completeCallback: ((msg: String?) -> Unit)?,
    ) {
        logger.log(Log.INFO, "download. $info")

        val downloadFile = File(info.saveDir, info.filename)
        // A filename such as "../x" resolves outside saveDir and is refused before any file is
        // touched.
        if (!isInsideDir(info.saveDir, downloadFile)) {
            logger.log(Log.DEBUG, "download. invalid filename ${info.filename}")
            completeCallback?.invoke(StringUtils.getString(R.string.download_failure))
            return
        }

        // A matching MD5 on an existing file skips the network entirely; with a null md5 the file
        // is always downloaded again.
        if (info.md5 != null && downloadFile.exists() && info.md5 == FileUtils.getFileMD5ToString(downloadFile)) {
            logger.log(Log.INFO, "download. md5 eq")
            resultCallback?.invoke(listOf(downloadFile))
            return
        }
        FileUtils.delete(downloadFile)

        val cacheFile = File(info.saveDir, "${info.filename}.xj_http_cache")
        // 缓存文件超过一天则删除
        if (System.currentTimeMillis() > cacheFile.lastModified() + 24 * 60 * 60 * 1000) {
            logger.log(Log.DEBUG, "download. cacheFile invalid. ${cacheFile.absolutePath}")
            // lastModified() is 0 for a missing file, so this branch also runs then, and the
            // delete does nothing.
            cacheFile.delete()
        }

        // Creates parent directories as needed; the file may already hold bytes from an earlier
        // attempt.
        if (!FileUtils.createOrExistsFile(cacheFile)) {
            completeCallback?.invoke(StringUtils.getString(R.string.download_failure))
            return
        }

        val client: OkHttpClient = OkHttpClient.Builder()
            .followRedirects(true)
            .followSslRedirects(true)
            .build()
        // 从缓存文件大小位置开始下载，服务器支持的话
        val currentSize = cacheFile.length()
        // With 1000 cached bytes the header reads "bytes=1000-"; with an empty cache it is
        // "bytes=0-", which asks for the whole file.
        val request: Request = Request.Builder()
            .addHeader("User-Agent", "xjappstore")
            .addHeader("Range", "bytes=${currentSize}-")
            .url(info.url)
            .build()
        try {
            logger.log(Log.DEBUG, "download. begin request")
            val response: Response = withContext(Dispatchers.IO) {
                client.newCall(request).execute()
            }

            if (response.isSuccessful) {
                // This is -1 when the server sends no length. downloadSize starts at the cached
                // length when the server honours the range (206), otherwise at zero.
                val beginSize = response.body!!.contentLength()
                // A 200 reply means the server ignored the range and sent the whole file.
                val append = response.code == 206
                var downloadSize = if (append) currentSize else 0L
                callback?.invoke(downloadSize, beginSize)
                logger.log(Log.INFO, "download. currentSize:$currentSize, beginSize:$beginSize")
                withContext(Dispatchers.IO) {
                    // Append mode keeps the bytes already cached from an earlier attempt; a full
                    // body replaces them.
                    FileOutputStream(cacheFile, append).use { fos ->
                        response.body!!.byteStream().use { inputStream ->
                            val buffer = ByteArray(8 * 1024)
                            var bytesRead: Int
                            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                                fos.write(buffer, 0, bytesRead)
                                downloadSize += bytesRead
                                progressCallback?.invoke(downloadSize, beginSize)
                            }
                        }
                        fos.flush()
                    }
                }

                val downloadFiles: List<File>
                // The .zip test uses the target filename because the cache file always carries its
                // own suffix.
                if (info.unzip && downloadFile.extension.equals("zip", true)) {
                    logger.log(Log.DEBUG, "unzip. ${cacheFile.absolutePath} -> ${info.saveDir}")
                    // Throws before any extraction if an entry would land outside saveDir; the
                    // catch below then deletes the cache.
                    checkZipEntries(cacheFile, info.saveDir)
                    downloadFiles = ZipUtils.unzipFile(cacheFile.absolutePath, info.saveDir)
                    cacheFile.delete()
                } else {
                    FileUtils.rename(cacheFile, downloadFile.name)
                    downloadFiles = listOf(downloadFile)
                }

                resultCallback?.invoke(downloadFiles)

            } else {
                logger.log(Log.DEBUG, "download. ${response.code}")
                completeCallback?.invoke(StringUtils.getString(R.string.download_failure_http_code, response.code))
            }

        } catch (e: Exception) {
            // Deleting both files means the next call starts from byte zero rather than resuming.
            logger.a("exception: $e.message")
            cacheFile.delete()
            downloadFile.delete()
            completeCallback?.invoke(e.message ?: StringUtils.getString(R.string.download_failure_error))
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks. The trailing separator stops "/data/dl2/x" from
     * passing as inside "/data/dl".
     */
    private fun isInsideDir(dir: String, file: File): Boolean {
        val basePath = File(dir, ".").canonicalFile.path
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        val targetPath = file.canonicalFile.path
        return targetPath == basePath || targetPath.startsWith(prefix)
    }

    /**
     * Backslashes become slashes, so an entry like "..\evil" is judged as a parent reference. One
     * bad entry rejects the whole archive.
     */
    private fun checkZipEntries(zip: File, destDir: String) {
        ZipFile(zip).use { zipFile ->
            for (entry in zipFile.entries()) {
                val name = entry.name.replace('\\', '/')
                if (!isInsideDir(destDir, File(destDir, name))) {
                    throw IOException("Invalid zip entry: ${entry.name}")
                }
            }
        }
    }
}
