/*
 * Rebuilds and maintains the stored list of downloaded and imported games. Each import path (a
 * JSON snapshot, a TV-era line file, phone-era SQLite databases, or a scan of old game folders)
 * turns its source into DlGame records. It then drops entries whose files are missing or whose
 * gameId is already in the database, and passes the rest to insertGames. insertGames normalises
 * the core name, stamps lastTime, writes the rows, then overwrites the snapshot file at
 * channelApp.getAppId() with the list from getById(-1), which resumeGames later reads back. Ids
 * shorter than seven characters mark local games and never reach the server.
 */
package com.valranex.common.utils

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.DlGame32
import com.valranex.common.entities.GameInfo
import com.valranex.common.entities.IGameInfo
import com.valranex.common.extension.getLogger
import com.google.gson.Gson
import android.app.AlertDialog
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.math.BigInteger

/**
 * Holds no state of its own; the shared state is the database reached through getDatabase() and
 * the JSON snapshot file whose path comes from channelApp.getAppId().
 */
object Game2Utils {

    /**
     * Builds a DlGame for one game folder whose name is taken as the gameId, or returns null.
     */
    suspend fun getDlGameFromParentFile(gameDir: File): DlGame? {
        val gameId = gameDir.name

        // Short ids skip the server: the record comes from XJ_LOCAL_GAME_INFO_<id>.json in the
        // same folder, and any failure, including an unreadable file or a null filename failing
        // the !!, yields null.
        if (isShortGameId(gameId)) {
            try {
                val dlGame =
                    GsonUtils.fromJson<DlGame>(
                        FileIOUtils.readFile2String(
                            File(
                                gameDir, "XJ_LOCAL_GAME_INFO_" + gameId + ".json"
                            )
                        ), DlGame::class.java
                    )
                // src 1 marks a record read from disk; saveDir is reset to the folder actually
                // scanned, so a moved folder still resolves.
                dlGame.src = 1
                dlGame.saveDir = gameDir.absolutePath
                dlGame.filenames = dlGame.filename!!
                return dlGame
            } catch (e: Exception) {
                return null
            }
        }

        // Long ids are looked up through channelHttp; a null or non-GameInfo answer ends here with
        // null.
        val gameInfo: GameInfo = (ChannelUtils.channelHttp.gameInfo(gameId) as? GameInfo) ?: return null
        val dlGame: DlGame
        try {
            // Copies the shared fields by a JSON round trip; fields DlGame lacks are dropped, and
            // a parse failure is logged and yields null.
            dlGame = GsonUtils.fromJson(GsonUtils.toJson(gameInfo), DlGame::class.java)
        } catch (e: Exception) {
            getLogger().log(Log.WARN, e.message.toString())
            return null
        }
        // The trailing slash is removed because getGamePath joins saveDir and filename with its
        // own slash.
        dlGame.saveDir = gameDir.absolutePath.removeSuffix("/")
        if (dlGame.gameId.isEmpty()) {
            getLogger().log(Log.WARN, "dlGame(${gameId}) is empty")
            return null
        }
        dlGame.src = 0
        val emu = Emu.fromId(dlGame.emuId)
        // For APK games the file is the package name. The game counts as present if the package is
        // installed, or if original_files.json lists exactly one file and that file exists in the
        // folder. A missing json leaves ok false; a list of any other length is logged as an
        // error.
        if (emu === Emu.APK) {
            var ok = AppUtils.isAppInstalled(gameInfo.packageName)
            if (!ok) {
                val msg1 = gameInfo.packageName + " not installed"
                val originalText = FileIOUtils.readFile2String(File(gameDir, "original_files.json"))
                var msg2 = ", and not exist original files"
                if (originalText != null) {
                    val filenames =
                            GsonUtils.getGson()
                                    .fromJson<List<String>>(
                                            originalText,
                                            GsonUtils.getListType(String::class.java)
                                    )
                    if (filenames.size == 1) {
                        ok = FileUtils.isFileExists(File(gameDir, filenames[0]))
                        msg2 =
                                ", and apk file ${filenames[0]} ${if (ok) "" else "not"} exist"
                    } else {
                        msg2 = ", and original files error. $originalText"
                    }
                }
                if (!ok) {
                    getLogger().log(Log.WARN, msg1 + msg2)
                }
            }

            // A missing APK game has its whole folder deleted before null is returned, so later
            // scans do not meet it again.
            if (!ok) {
                getLogger().log(Log.WARN, gameInfo.packageName + " is not installed or apk not exist")
                FileUtils.delete(dlGame.saveDir)
                return null
            }
            dlGame.filename = gameInfo.packageName
        } else {
            // The rom is the largest regular file whose extension does not end in cfg; with
            // game.nes (40 KB), game.cfg (1 KB) and notes.txt (2 KB) it picks game.nes. A folder
            // with no such file returns null.
            val file = FileUtils.listFilesInDir(FileUtils.getFileByPath(gameDir.absolutePath)).filter { it.isFile }
            dlGame.filename =
                file.filter { !it.extension.endsWith("cfg") }.maxByOrNull { it.length() }?.name
                    ?: return null
        }
        // filenames mirrors filename and holds a single name here.
        dlGame.filenames = dlGame.filename!!
        return dlGame
    }

    /**
     * Converts old 32-bit records to DlGame with one async lookup per entry on Dispatchers.IO,
     * then inserts those that resolved and returns how many did.
     */
    suspend fun resume32(gameList: List<DlGame32>): Int {
        val da =
            gameList.map { dlGame32 ->
                CoroutineScope(Dispatchers.IO).async {
                    val gameInfo =
                        ChannelUtils.channelHttp.gameInfo(dlGame32.gameid) ?: return@async null
                    try {
                        val dlGame = GsonUtils.fromJson(GsonUtils.toJson(gameInfo), DlGame::class.java)
                        val romName = FileUtils.getFileNameNoExtension(dlGame32.fileName)
                        // Candidates are the recorded fileName first, then the same base name with
                        // each extension of the emulator. With mario.zip and extensions nes and
                        // zip the list is mario.zip, mario.nes, mario.zip; distinct() leaves
                        // mario.zip, mario.nes, and the first that exists under filePath wins. An
                        // unknown emuId fails the !! and is caught below.
                        val roms = listOf(dlGame32.fileName) + Emu.fromId(dlGame.emuId)!!.extensions.map { "$romName.$it" }
                        (roms.distinct().firstOrNull {
                            FileUtils.isFileExists(dlGame32.filePath + "/" + it)
                        } ?: return@async null).let {
                            dlGame.filename = FileUtils.getFileName(it)
                        }
                        dlGame.saveDir = dlGame32.filePath
                        dlGame.filenames = dlGame.filename!!
                        dlGame
                    } catch (e: Exception) {
                        getLogger().log(Log.WARN, e.message.toString())
                        null
                    }
                }
            }
        val list = da.awaitAll().filterNotNull()
        insertGames(list, true)
        return list.size
    }

    /**
     * Inverse of the normalisation in insertGames: the stored name fbneo maps to fbn, and any
     * other name passes through.
     */
    fun mapEmuCore(emuCore: String): String {
        return if (emuCore == "fbneo") "fbn" else emuCore
    }

    fun getGamePath(dlGame: DlGame): String? {
        // APK games store a package name in filename, so no file path is built for them.
        return if (dlGame.emuId != Emu.APK.id) dlGame.saveDir + "/" + dlGame.filename else null
    }

    fun toPort(s: String): String {
        val hash = BigInteger(s, 16)
        // Parses s as base-16, so a non-hex or empty string throws. BigInteger.mod is never
        // negative, and values above 65535 wrap back, so the result is always in 10000..65535;
        // "ff" is 255, giving 10255.
        val port = (hash.mod(BigInteger.valueOf(90000)).toInt() + 10000).let { if (it > 65535) it - 55536 else it }
        return port.toString()
    }

    /**
     * Resolves the folder name through channelCore.getCoreOption, places it under
     * SP2Utils.rootDir2 and creates it if absent; the path is returned whether or not creation
     * succeeded.
     */
    fun getGameDirById(emuId: Int, gameId: String): String {
        val dirName = ChannelUtils.channelCore.getCoreOption(gameId, emuId)
        val gameDirPath = "${SP2Utils.rootDir2}/${dirName}"
        FileUtils.createOrExistsDir(FileUtils.getFileByPath(gameDirPath))
        return gameDirPath
    }

    fun getGameDir(game: IGameInfo): String {
        // Falls back to the emulator short name when emuId is null; if both are missing or the
        // short name is unknown, the !! throws.
        val emuId = game.emuId ?: Emu.fromShortName(game.emuShortName!!)!!.id
        return getGameDirById(emuId, game.gameId)
    }

    suspend fun insertGame(game: DlGame): Boolean {
        // Always stamps lastTime, since replace is true.
        return withContext(Dispatchers.IO) { insertGames(listOf(game), true) }
    }

    suspend fun insertGames(games: List<DlGame>, replace: Boolean): Boolean {
        return withContext(Dispatchers.IO) {
            // An empty list writes neither rows nor snapshot and reports success.
            if (games.isEmpty()) return@withContext true
            games.forEach {
                // Any core ending in fbn, in any letter case, is stored as fbneo; mapEmuCore maps
                // it back.
                if (it.emuCore?.endsWith("fbn", true) == true) it.emuCore = "fbneo"
                if (replace) it.lastTime = System.currentTimeMillis()
            }
            getDatabase().dlGameDao().insertAll(games)
            // After the insert, the list from getById(-1) is serialised over the snapshot file,
            // and the Boolean returned is the result of that file write, not of the insert.
            val game2s = GsonUtils.toJson(getDatabase().dlGameDao().getById(-1))
            FileIOUtils.writeFileFromString(
                    FileUtils.getFileByPath(ChannelUtils.channelApp.getAppId()),
                    game2s,
                    false
            )
        }
    }

    /** Shows an imported (local) game's name, emulator and file. */
    fun showGame2Dialog(context: Context, game: DlGame) {
        AlertDialog.Builder(context).setTitle(game.gameName)
            .setMessage("${game.emuShortName}\n${getGamePath(game)}")
            .setPositiveButton(android.R.string.ok, null).show()
    }

    /** An imported game's id: the first six digits of its file's md5, so it is short (local). */
    fun generateGameId(md5: String): String = md5.take(6)

    /**
     * Six-character ids from generateGameId pass; seven or more characters count as server ids.
     */
    fun isShortGameId(gameId: String): Boolean = gameId.length < 7

    /** No route map is kept (channelCore.supportRoute() is false), so no game is in it. */
    fun isInRouteMap(gameId: String): Boolean = false

    /** Local (imported) games carry a short id. */
    fun isLocalGame(gameId: String): Boolean = isShortGameId(gameId)

    /** Icons of games that do not come from the server (src != 0) sit in the game's own dir. */
    fun getIconBaseUrl(game: DlGame): String? = game.saveDir

    /** Local games need no vip check on the server. */
    fun isFreeGame(gameId: String): Boolean = isLocalGame(gameId)

    /** Local games have no shared archives. */
    fun isShareDisabled(gameId: String): Boolean = isLocalGame(gameId)

    /** Display name of an emulator core, or null without one. */
    fun getCoreName(emuCore: String?): String? = emuCore?.let { ChannelUtils.channelCore.resolveCoreName(it) }

    /**
     * Restores games from the snapshot that insertGames writes, so it only sees what the last
     * insert saw.
     */
    suspend fun resumeGames(): Int = withContext(Dispatchers.IO) {
        val filePath = ChannelUtils.channelApp.getAppId()
        if (!FileUtils.isFileExists(filePath)) {
            getLogger().log(Log.INFO, "import game. ${ChannelUtils.channelApp.getAppId()} not exist")
            return@withContext 0
        }
        getLogger().log(Log.INFO, "import game...")

        // Games already in the database are skipped
        val existingIds = getDatabase().dlGameDao().getById(-1).map { it.gameId }.toSet()

        val text = FileIOUtils.readFile2String(FileUtils.getFileByPath(filePath))
        val type = GsonUtils.getListType(DlGame::class.java)
        // Keeps entries whose file exists at saveDir/filename and whose id is not yet stored; an
        // APK entry passes only if a file named after its package sits in saveDir, and a null
        // filename throws.
        val gameList =
                GsonUtils.getGson()
                        .fromJson<List<DlGame>>(text, type)!!
                        .filter { File(it.saveDir, it.filename!!).exists() }
                        .filter { it.gameId !in existingIds }
        // Re-inserting also rewrites the snapshot; the count returned is the number of games
        // restored, not the insert result.
        insertGames(gameList, true)
        gameList.size
    }

    /**
     * Scans two folder levels below dirPath for old per-game folders and imports them through
     * getDlGameFromParentFile.
     */
    suspend fun resumeGames64Old(dirPath: String): Int =
            withContext(Dispatchers.IO) {
                // Collect candidate game dirs, one per dir name
                val files = ArrayList<File>()
                val netDirs = HashSet<String>()
                // netDirs records each name before the other checks run. The first entry with a
                // name, even a plain file or a folder lacking original_files.json, claims it, and
                // same-named folders under later parents are skipped.
                FileUtils.listFilesInDir(dirPath).filter { it.isDirectory }.forEach { filesDir ->
                    FileUtils.listFilesInDir(filesDir).forEach { file ->
                        if (netDirs.add(file.name) &&
                                        file.isDirectory &&
                                        FileUtils.isFileExists(File(file, "original_files.json"))
                        ) {
                            files.add(file)
                            // Acts as a continue to the next entry of the same parent.
                            return@forEach
                        }
                    }
                }

                // A folder is intact when original_files.json exists and every file it lists
                // exists; an unreadable or empty list counts as intact.
                fun isIntactGameFiles(gameFiles: File): Boolean {
                    val absDirPath = gameFiles.absolutePath
                    val orgFile = File(absDirPath, "original_files.json")

                    if (!(FileUtils.isFileExists(orgFile))
                    ) {
                        this@Game2Utils.getLogger().log(Log.WARN, "isIntactGameFiles. not exist $absDirPath/original_files.json")
                        return false
                    }
                    val originalFiles =
                            (FileIOUtils.readFile2String(orgFile)?.let { originalText ->
                                GsonUtils.getGson()
                                        .fromJson<List<String>>(
                                                originalText,
                                                GsonUtils.getListType(String::class.java)
                                        )
                            } ?: emptyList())
                                    .map { File(absDirPath, it) }
                    if (originalFiles.isNotEmpty()) {
                        for (file in originalFiles) {
                            if (!FileUtils.isFileExists(file)) {
                                this@Game2Utils.getLogger().log(Log.WARN, "isIntactGameFiles. not exist ${file.absolutePath}")
                                return false
                            }
                        }
                    }

                    return true
                }
                fun isValidGameDir(gameDir: File): Boolean {
                    TextUtils.isDigitsOnly(gameDir.name)
                    // skip core data, cheats and key configs
                    return FileUtils.listFilesInDir(gameDir)
                            .any { !it.isDirectory && it.extension != "" && it.extension !in listOf("json", "cht", "core", "keyconf") }
                }

                val gameDirs = files.filter { isIntactGameFiles(it) && isValidGameDir(it) }
                // Folders whose name is already a stored gameId are left out before any network
                // lookup.
                val oldGames = getDatabase().dlGameDao().getById(-1).map { it.gameId }.toSet()
                val da =
                        gameDirs.filter { it.name !in oldGames }
                                .map { file ->
                                    CoroutineScope(Dispatchers.IO).async {
                                        getDlGameFromParentFile(file)
                                    }
                                }

                val list = da.awaitAll().filterNotNull()
                // insert sqlite
                insertGames(list, true)
                list.size
            }
    /**
     * Null when the game isn't stored or is an APK game.
     */
    suspend fun gameAbsolutePath(gameId: String): String? {
        return getDatabase().dlGameDao().getByGameId(gameId)?.let { getGamePath(it) }
    }

    suspend fun uninstall(game: DlGame) {
        val gameId = game.gameId
        val gameName = game.gameName
        val emuShortName = Emu.fromId(game.emuId)?.shortName
        getLogger()
                .log(
                        Log.INFO,
                        "delete game. ${gameId}/${gameName}/${emuShortName}"
                )
        // Files go first, then the row, then DlGameRemoved is posted, so listeners run after the
        // database no longer holds the game.
        FileUtils.delete(game.saveDir)
        getDatabase().dlGameDao().deleteByGameId(game.gameId)
        EventBus.getDefault().post(Events.DlGameRemoved(game.gameId))
    }

    suspend fun tipDownloadIfNotExist(game: DlGame, onFinished: () -> Unit) {
        // The old folder and row are gone before downloadGame is called; onFinished runs after
        // downloadGame returns.
        uninstall(game)
        ChannelUtils.channelApp.downloadGame(game)
        onFinished()
    }

    /**
     * Imports from a TV-era backup file in which each line is parsed as the JSON of one DlGame32.
     */
    suspend fun resumeGames32(): Int = withContext(Dispatchers.IO) {
        val dbPath = PathUtils2.getRootDir() + "/mygamebak/mygame_tv.db"
        if (!FileUtils.isFileExists(dbPath)) {
            getLogger().log(Log.INFO, "import tv32. mygame_tv.db not exist")
            return@withContext 0
        }
        getLogger().log(Log.INFO, "import tv32...")
        val existingIds =
            getDatabase().dlGameDao().getById(-1).map { it.gameId }.toSet()

        // Entries whose file is gone or whose gameid is already stored are dropped before resume32
        // looks them up.
        val gameList = FileIOUtils.readFile2List(FileUtils.getFileByPath(dbPath))
            .map { Gson().fromJson(it, DlGame32::class.java) }
            .filter { File(it.filePath, it.fileName).exists() }
            .filter { it.gameid !in existingIds }

        resume32(gameList)
    }
    /**
     * Reads two old phone databases and sums the games restored from each.
     */
    suspend fun resumeGamesPhoneOld32(): Int = withContext(Dispatchers.IO) {
        val dbNames = listOf(PathUtils2.romsDirLazy.value + "/dbback/gameinfo1.db", Utils.getApp().getDatabasePath("gameinfo.db")?.absolutePath ?: "")
        dbNames.sumOf {
            // A missing database contributes 0 and the other one is still read.
            if (!FileUtils.isFileExists(it)) {
                getLogger().log(Log.INFO, "import phone32. gameinfo.db not exist")
                return@sumOf 0
            }
            getLogger().log(Log.INFO, "import phone32...$it")
            try {
                val db = SQLiteDatabase.openDatabase(it, null, SQLiteDatabase.OPEN_READONLY)
                val cursor = db.rawQuery("SELECT gameid,filePath,fileName FROM mygame", null)
                val gameList = mutableListOf<DlGame32>()
                try {
                    // A null column fails its !!, which the catch below logs; rows read before it
                    // are kept and still restored.
                    while (cursor.moveToNext()) {
                        val gameid = cursor.getString(cursor.getColumnIndexOrThrow("gameid"))
                        val filePath = cursor.getString(cursor.getColumnIndexOrThrow("filePath"))
                        val fileName = cursor.getString(cursor.getColumnIndexOrThrow("fileName"))
                        val game = DlGame32(fileName!!, filePath!!, gameid!!)
                        getLogger().log(Log.INFO, "resume game. $game")
                        gameList.add(game)
                    }
                } catch (e: Exception) {
                    getLogger().e(e.message.toString(), e)
                } finally {
                    // Cursor and database are closed on both paths before resume32 runs.
                    cursor.close()
                    db.close()
                }
                resume32(gameList)
            } catch (e: Exception) {
                getLogger().e(e.message.toString(), e)
                0
            }
        }
    }
}

/** Same as [Game2Utils.isShortGameId], called as `gameId.isShortGameId()`. */
fun String.isShortGameId(): Boolean = Game2Utils.isShortGameId(this)
