/*
 * Packs the current log file and any native crash dumps into a timestamped zip, uploads it and any
 * existing images through the feedback HTTP service, then posts the feedback text with the
 * returned URLs and a JSON device description. feedback runs on the IO dispatcher and follows a
 * fixed order: zip, upload the zip, delete it, upload the images in parallel, send the report.
 * HTTP failures go to XJUtils2.handleHttpError and become null or false rather than being thrown.
 */
package com.zenverex.emulator64.utils

import android.content.res.Resources
import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ZipUtils
import com.valranex.common.entities.RespUpload
import com.valranex.common.extension.encode
import com.valranex.common.extension.logger
import com.valranex.common.inet.feedbackHttpService
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.XLogUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

object FeedbackHelper {

    suspend fun upload(path: String): RespUpload? {
        // Returns null without any network call when no file part can be built for the path.
        val mp = XJUtils2.createFilePart(path, "file") ?: return null
        return try {
            feedbackHttpService.upload(mp).data
        } catch (e: Exception) {
            XJUtils2.handleHttpError(e)
            null
        }
    }

    /**
     * The default uid needs MMKVUtils2.userInfo.uid to be non-null, otherwise the call throws
     * before any work starts.
     */
    suspend fun feedback(
        desc: String,
        imgPaths: List<String> = emptyList(),
        contact: String? = null,
        extra: String? = null,
        uid: String = MMKVUtils2.userInfo.uid!!
    ): Boolean = withContext(Dispatchers.IO) {
        logger.d("feedback() called. desc = $desc")
        val zipFile = zipLogAndDumpFile()
        // A failed zip does not stop the report. log_url is then sent as null.
        if (zipFile == null) {
            logger.w("log or dump file zip fail.")
        }
        // the archive is only needed until it has been uploaded
        val logFile = zipFile?.let {
            // The zip is deleted whether or not the upload returned a response.
            upload(it.absolutePath).also { _ ->
                FileUtils.delete(it)
            }
        }?.fullurl
        // Paths to missing files are dropped. The rest upload concurrently within this scope, and
        // if no upload yields a URL, imgs becomes null rather than an empty list.
        val imgs = imgPaths.filter {
            FileUtils.isFileExists(it)
        }.map {
            async {
                upload(it)?.fullurl
            }
        }.awaitAll().filterNotNull().toList().ifEmpty {
            null
        }
        val data = mapOf(
            "v" to "${AppUtils.getAppVersionName()}-adc80b2c",
            "build_time" to "2026-05-21 14:31:30",
            "size" to "${ScreenUtils.getScreenWidth()}*${ScreenUtils.getScreenHeight()}",
            "dpi" to Resources.getSystem().getDisplayMetrics().densityDpi.toString(),
            "pkg_name" to Utils.getApp().packageName,
            "app_name" to AppUtils.getAppName(),
            "abi" to with(Build.SUPPORTED_ABIS) {
                // Sends only the first supported ABI, or an empty string when the array is empty.
                if (isEmpty()) "" else this[0]
            },
            "build_release" to Build.VERSION.RELEASE,
            "sdk_int" to Build.VERSION.SDK_INT,
            "language" to Locale.getDefault().language,
            "model" to Build.MODEL,
            "channel" to XJUtils2.getLazyString(),
            "brand" to Build.BRAND,
            "manufacturer" to Build.MANUFACTURER
        )
        return@withContext try {
            // extra_info carries the device map serialized to JSON and then passed through encode.
            val resp = feedbackHttpService.feedback(
                content = desc,
                contact = contact,
                log_url = logFile,
                imgs = imgs,
                extra = extra,
                platform = "1",
                wsUid = uid,
                device_id = Build.MODEL,
                extra_info = GsonUtils.toJson(data).encode()
            )
            // Success means status equals exactly 1.
            resp.status == 1
        } catch (e: Exception) {
            XJUtils2.handleHttpError(e)
            false
        }
    }

    /**
     * Returns the zip, or null if any entry failed. The name has one-second resolution, so two
     * calls within the same second target the same file.
     */
    suspend fun zipLogAndDumpFile(): File? {
        val dest = File(
            PathUtils2.getBaseDir(),
            "${TimeUtils.getSafeDateFormat("yyyyMMddHHmmss").format(Date())}.zip"
        )
        val hasError = withContext(Dispatchers.IO) {
            val files = arrayListOf(
                File("${XLogUtil.logPrefix}/${XLogUtil.fileNameGenerator?.generateFileName(XLogUtil.logLevel!!, System.currentTimeMillis())}")
            )
            // native crash dumps
            files.addAll(
                FileUtils.listFilesInDir(PathUtils2.downloadDir.value).filter {
                    // Only files whose names start with tombstone_ in the download directory are
                    // added.
                    it.name.startsWith("tombstone_")
                }
            )
            // An existing file at dest is deleted first. A failed createNewFile is only printed,
            // and opening the stream below still creates the file.
            if (dest.run {
                    !exists() || delete()
                } && FileUtils.createOrExistsDir(dest.parentFile)) {
                try {
                    dest.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            var zos: ZipOutputStream? = null
            var hasError = false
            try {
                zos = ZipOutputStream(FileOutputStream(dest))
                for (fi in files) {
                    // Each file becomes one entry named by its bare name. A missing log file or
                    // any read error sets hasError and stops adding entries.
                    if (!runCatching { zos!!.putNextEntry(ZipEntry(fi.name)); fi.inputStream().use { it.copyTo(zos!!) }; zos!!.closeEntry() }.isSuccess
                    ) {
                        hasError = true
                        break
                    }
                }
            } finally {
                // finish and close run even after a failure, so dest keeps the entries written
                // before it.
                zos?.finish()
                zos?.close()
            }
            hasError
        }
        return if (hasError) null else dest
    }
}
