/*
 * A bottom sheet where the user picks a folder, a scan mode and an emulator, then imports every
 * matching game file in that folder. Tapping import checks the choices, lists the files on IO and
 * imports them one at a time. Each file is identified by the MD5 of its content, so a game already
 * in the database is skipped. Zip files for emulators that need unzipping are extracted, and other
 * files are copied into the game's folder. A game is inserted only after its files are in place.
 */
package com.zenverex.emulator64.dialogs

import android.util.Log
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ZipUtils
import com.valranex.common.Emu
import com.valranex.common.base.IBase
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.logger
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.Game2Utils
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseBottomSheetDialogFragment
import com.zenverex.emulator64.databinding.DialogBatchImportLocalGameBinding
import java.io.FileFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BatchImportLocalGameDialog :
    BaseBottomSheetDialogFragment<DialogBatchImportLocalGameBinding>() {
    /**
     * Stays null until the user picks an emulator, and an import will not start while it is null.
     */
    var emu: Emu? = null
    /**
     * An index into optionLists, where 0 scans the current folder and 1 scans all folders, meaning
     * a recursive listing.
     */
    var scanMode = 0
    var sortIndex = 0
    /**
     * This is lazy because getString needs an attached context, and initView is the first place
     * that reads it.
     */
    private val optionLists: MutableList<String> by lazy {
        listOf(
            getString(R.string.scan_current_folder),
            getString(R.string.scan_all_folder)
        ).toMutableList()
    }

    override fun createBinding(): DialogBatchImportLocalGameBinding =
        DialogBatchImportLocalGameBinding.inflate(layoutInflater)

    override fun initView() {
        binding.llFolder.setDebouncedClickListener {
            // The field starts with the current folder text, and only OK writes the edited text
            // back.
            val input = EditText(requireContext())
            input.setText(binding.tvFolder.text)
            AlertDialog.Builder(requireContext())
                .setView(input)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    binding.tvFolder.text = input.text.toString()
                }.show()
        }
        binding.llScanMode.setDebouncedClickListener {
            AlertDialog.Builder(requireContext())
                .setItems(optionLists.toTypedArray()) { dialog, which ->
                    scanMode = which
                    binding.tvScanMode.text = optionLists[which]
                    dialog.dismiss()
                }.show()
        }
        // This shows the label for the default scan mode before the user picks one.
        binding.tvScanMode.text = optionLists[scanMode]
        binding.llSort.setDebouncedClickListener {
            AlertDialog.Builder(requireContext())
                .setItems(optionLists.toTypedArray()) { dialog, which ->
                    sortIndex = which
                    binding.tvSort.text = optionLists[which]
                    dialog.dismiss()
                }.show()
        }
        binding.tvSort.text = optionLists[sortIndex]
        binding.llEmu.setDebouncedClickListener {
            // which indexes this same array, so the label order and the Emu order stay in line.
            val emus = Emu.values()
            AlertDialog.Builder(requireContext())
                .setItems(emus.map { it.shortName }.toTypedArray()) { dialog, which ->
                    emu = emus[which]
                    binding.tvEmu.text = emus[which].shortName
                    dialog.dismiss()
                }.show()
        }
        binding.tvImport.setDebouncedClickListener {
            onImportClicked()
        }
    }

    private fun onImportClicked() {
        // The job runs in the fragment's lifecycle scope, so it is cancelled if the fragment is
        // destroyed partway through.
        lifecycleScope.launch {
            if (emu == null) {
                ToastUtils.showShort(2131952802)
                return@launch
            }
            val fileName = binding.tvFolder.text.toString()
            if (!FileUtils.isFileExists(fileName)) {
                ToastUtils.showShort(2131952804)
                return@launch
            }
            IBase.showMessageWithDefault(this@BatchImportLocalGameDialog, requireContext().getString(2131952598))
            val recursive = scanMode == 1
            // The listing and each file's import both run on IO.
            val gameFiles = withContext(Dispatchers.IO) {
                // File.extension has no dot, for example "a.NES" gives "NES", and it must match an
                // entry in emu.extensions exactly.
                FileUtils.listFilesInDirWithFilter(
                    FileUtils.getFileByPath(fileName),
                    FileFilter { emu!!.extensions.contains(it.extension) },
                    recursive
                )
            }
            // Files are imported one after another, each waiting for the previous one. A file that
            // fails returns from fireImportGame, and the loop goes on with the next file.
            for (file in gameFiles) {
                withContext(Dispatchers.IO) {
                    fireImportGame(file.absolutePath)
                }
            }
            // The progress message and the sheet close only after every listed file has been
            // processed.
            dismissMessage()
            dismiss()
        }
    }

    private suspend fun fireImportGame(path: String) {
        logger(this).log(Log.INFO, "fireImportGame. $path")
        val md5 = FileUtils.getFileMD5ToString(path)
        // The id comes from the file's content, not its name, so the same game under another name
        // counts as a duplicate.
        val gameId = Game2Utils.generateGameId(md5)
        val game = getDatabase().dlGameDao().getByGameId(gameId)
        if (game != null) {
            ToastUtils.showShort(2131952531, game.gameName)
        } else {
            val iEmu = emu!!
            val path2 = Game2Utils.getGameDirById(iEmu.id, gameId)
            val local = DlGame(1, FileUtils.getFileName(path), path2)
            local.gameId = gameId
            local.gameName = FileUtils.getFileNameNoExtension(path)
            local.emuId = iEmu.id
            local.emuShortName = iEmu.shortName
            local.needSize = FileUtils.getFileLength(path)
            if (iEmu == Emu.ARCADE) {
                local.emuCore = "fbneo"
            }
            // The target folder is emptied first so that files left from an earlier import do not
            // mix with the new ones.
            FileUtils.deleteAllInDir(path2)
            //压缩包
            if (iEmu.needUnzip && path.endsWith(".zip", true)){
                IBase.showMessageWithDefault(this@BatchImportLocalGameDialog, requireContext().getString(2131952974))
                logger(this).log(Log.INFO, "unzip...")
                val files = runCatching { ZipUtils.unzipFile(path, path2) }.getOrNull().orEmpty()
                // The largest extracted file becomes the game's main file.
                val max = files.filter { it.isFile }.maxByOrNull { it.length() }
                // An archive that can't be read or has no files inside ends this import and
                // inserts nothing.
                if (max == null) {
                    ToastUtils.showShort(2131952403)
                    logger(this).log(Log.WARN, "unzip fail. files. $files")
                    return
                }
                // Removing the folder prefix leaves a path relative to path2; for example,
                // "/g/42/sub/a.bin" with path2 "/g/42" gives "sub/a.bin".
                local.filename = max.absolutePath.replace("$path2/", "")
                // This lists every extracted entry, not only the files.
                local.filenames = files.joinToString(",") { it.absolutePath.replace("$path2/", "") }
            }else{
                // A file that is not unzipped is copied into path2 under its own name, and
                // filename keeps the value set in the constructor.
                val target = "$path2/${FileUtils.getFileName(path)}"
                if (!FileUtils.copy(path, target)) {
                    logger(this).e("copy game fail. $path -> $target")
                    ToastUtils.showShort(2131952391)
                    return
                }
            }
            // This is reached only after the unzip or copy succeeds.
            Game2Utils.insertGame(local)
        }
    }

    companion object
}
