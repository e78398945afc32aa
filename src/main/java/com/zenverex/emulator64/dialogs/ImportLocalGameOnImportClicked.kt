/*
 * Checks the import form, then copies the chosen game file into a per-game folder and stores it as
 * a DlGame record. The game id comes from the file's MD5, so importing the same file twice is
 * caught as a conflict. The checks run in the fragment's lifecycle scope on the main thread, and
 * the file and database steps run inside withContext on IO. The progress message and the dialog
 * are closed afterwards.
 */
package com.zenverex.emulator64.dialogs

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ZipUtils
import com.valranex.common.Emu
import com.valranex.common.base.IBase
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.logger
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.getGameIconUrl
import com.zenverex.emulator64.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun ImportLocalGameDialog.onImportClicked() {
    lifecycleScope.launch {
        // A name shorter than two characters stops here, before any progress message is shown, so
        // the dialog stays open.
        if (binding.etFileName.text.length < 2) {
            ToastUtils.showShort(R.string.message_need_the_name_of_game, 2)
            return@launch
        }
        if (emu == null) {
            ToastUtils.showShort(R.string.please_select_emu)
            return@launch
        }
        // The path is read from the text of tvFileName, so only the existence check catches a
        // missing file.
        val path = binding.tvFileName.text.toString()
        if (!FileUtils.isFileExists(path)) {
            ToastUtils.showShort(R.string.tip_please_select_file)
            return@launch
        }

        val s = requireContext().getString(R.string.importing_is)
        IBase.showMessageWithDefault(this@onImportClicked, s)

        withContext(Dispatchers.IO) {
            // 1. 生成 gameId
            val gameId = Game2Utils.generateGameId(FileUtils.getFileMD5ToString(path))
            // 2. 判定是否冲突,存在冲突则提示并退出.
            val gameDao = getDatabase().dlGameDao()
            // A record with the same id aborts the import; return@withContext only leaves the IO
            // block, so the message and dialog are still closed below.
            val existGame1 = gameDao.getByGameId(gameId)
            if (existGame1 != null) {
                ToastUtils.showShort(R.string.gameid_already_exist, existGame1.gameName)
                return@withContext
            }
            val emu = emu!!

            // 3. 生成游戏根目录
            val gameDir = Game2Utils.getGameDirById(emu.id, gameId)
            //4.构建数据
            val game = DlGame(1, FileUtils.getFileName(path), gameDir)
            game.gameId = gameId
            game.gameName = binding.etFileName.text.toString()
            game.emuId = emu.id
            game.emuShortName = emu.shortName
            game.needSize = FileUtils.getFileLength(path)
            // Arcade imports are pinned to the fbneo core; other emulators keep whatever DlGame
            // sets.
            if (this@onImportClicked.emu === Emu.ARCADE) {
                game.emuCore = "fbneo"
            }

            //5 复制文件开始
            FileUtils.deleteAllInDir(gameDir)

            //5.1 复制封面
            if (media != null) {
                val cutPath = media!!.cutPath
                if (FileUtils.isFileExists(cutPath)) {
                    // The icon is named by its content, MD5 plus the original extension, so the
                    // same picture always gets the same name.
                    val fileName =
                        FileUtils.getFileMD5ToString(cutPath) + "." + FileUtils.getFileExtension(cutPath)
                    game.icon = fileName
                    //保存封面
                    val dstPath = getGameIconUrl(game)
                    logger().log(Log.DEBUG, "fromIconPath $cutPath, toIconPath $dstPath")
                    // A failed icon copy aborts before the record is inserted.
                    if (!FileUtils.copy(cutPath, dstPath)) {
                        logger().e("copy ico fail. $cutPath -> $dstPath")
                        ToastUtils.showShort(R.string.copy_ico_fail)
                        return@withContext
                    }
                }
            }

            //5.2 解压缩{emu.isCanDecompress} && zip -> unzip...释放到目标目录
            if (emu.needUnzip && path.endsWith(".zip", true)) {
                // 3.1 解压缩
                val s2 = requireContext().getString(R.string.unzip_tips)
                IBase.showMessageWithDefault(this@onImportClicked, s2)
                logger().log(Log.INFO, "unzip...")
                // After extraction the largest regular file becomes the main file, e.g. a 40 MB
                // image beside a 1 KB text file. An archive that can't be read or holds no files
                // aborts the import.
                val files = runCatching { ZipUtils.unzipFile(path, gameDir) }.getOrNull().orEmpty()
                val biggestFile = files.filter { it.isFile }.maxByOrNull { it.length() }
                // 3.2 统计大文件名称
                if (biggestFile == null) {
                    ToastUtils.showShort(R.string.unzip_fail)
                    logger().log(Log.WARN, "unzip fail. files. $files")
                    return@withContext
                }
                // Example: with gameDir /g/1 and biggest file /g/1/a/rom.bin, filename becomes
                // a/rom.bin. filenames strips gameDir without the slash, giving /a/rom.bin, and
                // lists every unzipped entry, not only regular files.
                game.filename =
                    biggestFile.absolutePath.replace(gameDir + "/", "")
                game.filenames = files.joinToString(",") { it.absolutePath.replace(gameDir, "") }
            } else {
                //5.3 复制游戏文件到目标目录
                val toPath = gameDir + "/" + FileUtils.getFileName(path)
                // Non-zip files, and zips for emulators that don't need unzipping, are copied
                // whole under their own name.
                if (!FileUtils.copy(path, toPath)) {
                    logger().e("copy game fail. $path -> $toPath")
                    ToastUtils.showShort(R.string.copy_game_fail)
                    return@withContext
                }
            }

            //6. 入库
            Game2Utils.insertGame(game)
        }

        // Runs after every exit from the IO block, whether it succeeded or aborted.
        dismissMessage()
        dismiss()
    }
}
