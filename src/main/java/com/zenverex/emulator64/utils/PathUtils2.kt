/*
 * Builds the app's storage paths under the root directory from SP2Utils.getRootDir2(). Each lazy
 * field fixes its path on first read, so a later change of root does not reach it. getRomsDir and
 * getKeysDir recompute the path on every call.
 */
package com.zenverex.emulator64.utils

import com.blankj.utilcode.util.FileUtils
import com.zenverex.emulator64.Emu
import com.zenverex.emulator64.entities.IGameInfo

object PathUtils2 {
    private val downloadDirLazy: Lazy<String> = lazy { "${SP2Utils.getRootDir2()}/downloads" }

    private val gamesDirLazy: Lazy<String> =
        lazy {
            SP2Utils.getRootDir2() + "/games"
        }

    private val rSavesDirLazy: Lazy<String> =
        lazy {
            SP2Utils.getRootDir2() + "/r_saves"
        }

    private val romsDirLazy: Lazy<String> =
        lazy {
            SP2Utils.getRootDir2() + "/roms"
        }

    private val mcsDirLazy: Lazy<String> =
        lazy {
            SP2Utils.getRootDir2() + "/mcs"
        }

    private val savesDirLazy: Lazy<String> =
        lazy {
            SP2Utils.getRootDir2() + "/saves"
        }

    private val saveStatesDirLazy: Lazy<String> =
        lazy {
            SP2Utils.getRootDir2() + "/saveStates"
        }

    private val keysDirLazy: Lazy<String> =
        lazy {
            SP2Utils.getRootDir2() + "/keys"
        }

    private val configsDirLazy: Lazy<String> =
        lazy {
            SP2Utils.getRootDir2() + "/configs"
        }

    /**
     * Creates the archives subdirectory for s if it is missing and returns its path as a string.
     */
    fun getArchivePath(s: String): String {
        val path = SP2Utils.getRootDir2() + "/archives" +
                "/" + s
        val file = FileUtils.getFileByPath(path)
        FileUtils.createOrExistsDir(file)
        return path
    }

    fun getDownloadDir() = downloadDirLazy.value

    /**
     * The path is roms/<emulator short name>/<gameId>. The short name comes from the Emu entry for
     * emuId when one exists, otherwise from the game itself. The directory is created as a side
     * effect.
     */
    fun getGamePath(game: IGameInfo): String {
        val emulatorName = (Emu.fromId(game.emuId)?.shortName) ?: game.emuShortName
        val path = getRomsDir() + "/" + emulatorName +
                "/" + game.gameId
        val file = FileUtils.getFileByPath(path)
        FileUtils.createOrExistsDir(file)
        return path
    }

    fun getRomsDir() = SP2Utils.getRootDir2() + "/roms"
    fun getKeysDir() = SP2Utils.getRootDir2() + "/keys"
}
