/*
 * Builds the app's directory paths under the root given by SP2Utils.rootDir2 and creates them on
 * disk. getRootDir reads that setting on every call, so the plain getters follow later changes,
 * while each Lazy field keeps the path it computed the first time it was read. checkDirs verifies
 * that the root is usable and creates the directory tree. resolveArchivePath turns a stored
 * archive path into a full path.
 */
package com.valranex.common.utils

import android.os.Build
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.valranex.common.db.table.Archive
import com.valranex.common.extension.logger
import java.io.File

object PathUtils2 {

    /**
     * Returns null when archivePath is null. For a bare file name, gameId must be non-null or !!
     * throws. For example, "slot1.sav" with gameId "g7" gives getRootDir() +
     * "/archives/g7/slot1.sav", while "/sdcard/x.sav" is returned unchanged.
     */
    fun Archive.resolveArchivePath(): String? {
        if (archivePath == null) {
            return null
        }
        // paths without a separator are relative to the game's archive dir
        return if (archivePath?.contains("/") != true) {
            "${getGameArchiveDir(gameId!!)}/$archivePath"
        } else {
            archivePath
        }
    }

    /** [resolveArchivePath] called with the archive as argument. */
    @JvmName("resolveArchivePathOf")
    fun resolveArchivePath(archive: Archive): String? = archive.resolveArchivePath()

    /**
     * Creates the directory as a side effect on every call, and the result of that creation is not
     * checked.
     */
    fun getGameArchiveDir(gameId: String): String {
        return "${getRootDir()}/archives/$gameId".apply {
            FileUtils.createOrExistsDir(this)
        }
    }

    fun getBaseDir() = baseDir.value

    /**
     * Keeps the root seen on first use, so after rootDir2 changes it can differ from getRootDir.
     */
    private val baseDir: Lazy<String> = lazy { getRootDir() }

    fun getConfigDir(): String {
        return "${getRootDir()}/config"
    }

    fun getLegacyDir(): String = legacyDir.value

    fun getRomsDir(): String {
        return "${getRootDir()}/roms"
    }

    fun getRootDir(): String {
        return "${SP2Utils.rootDir2}/ZenveRex"
    }


    /**
     * The root must be both readable and writable. A failure in the first list stops the check and
     * returns false, while failures for the avatar and skin directories are only logged.
     */
    fun checkDirs(): Boolean {
        val rootDir = File(SP2Utils.rootDir2)
        if (!rootDir.canRead() || !rootDir.canWrite()) {
            logger.w("${SP2Utils.rootDir2} can not read or write")
            return false
        }
        listOf(
            cacheDir.value,
            getRomsDir(),
            dataDir.value,
            screenshotDir.value,
            "${getRootDir()}/cheats",
            "${getRootDir()}/icons",
            "${getRootDir()}/archives",
            downloadDir.value,
            tempDir.value,
            getConfigDir()
        ).forEach {
            if (!FileUtils.createOrExistsDir(it)) {
                logger.e("create dir fail. $it")
                return false
            }
        }
        listOf(avatarDir.value, skinDir.value).forEach {
            if (!FileUtils.createOrExistsDir(it)) {
                logger.e("create dir fail. $it")
            }
        }
        // Removes the keys directory under the root each time the directory checks pass.
        FileUtils.delete("${getRootDir()}/keys")
        logger.i("file dir: ${fileDir.value}")
        logger.i("root dir: ${SP2Utils.rootDir2}")
        logger.i("abi: ${abi.value}")
        return true
    }

    val cacheDir: Lazy<String> = lazy { "${getRootDir()}/cache" }
    val romsDirLazy: Lazy<String> = lazy { getRomsDir() }
    val dataDir: Lazy<String> = lazy { "${getRootDir()}/data" }
    val tempDir: Lazy<String> = lazy { "${getRootDir()}/temp" }
    val screenshotDir: Lazy<String> = lazy { "${getRootDir()}/screenshots" }
    val avatarDir: Lazy<String> = lazy { "${getRootDir()}/avatar" }
    val fileDir: Lazy<String> = lazy { PathUtils.getInternalAppFilesPath() }
    val downloadDir: Lazy<String> = lazy { "${getRootDir()}/download" }
    val legacyDir: Lazy<String> = lazy { "${getRootDir()}/legacy" }
    val skinDir: Lazy<String> = lazy { "${getRootDir()}/skins" }
    /**
     * Comma-separated list of the device's supported ABIs, written to the log by checkDirs.
     */
    val abi: Lazy<String> = lazy { Build.SUPPORTED_ABIS.joinToString() }
    val logFolder: String
        get() = "${fileDir.value}/logs"
}
