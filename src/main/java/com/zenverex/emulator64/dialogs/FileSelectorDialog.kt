/*
 * Shows a bottom sheet with a file browser over the device's storage volumes and hands the chosen
 * file's absolute path to callback. initView lists the volume roots, tells the browser where to
 * start and forwards its events. A directory change updates the path line and a tapped file is
 * reported at once. In multi-select mode a confirm button reports the first selected file.
 * multiSelect must be set before the view is built, which the companion show() does.
 */
package com.zenverex.emulator64.dialogs

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.Utils
import com.valranex.common.extension.setDebouncedClickListener
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseBottomSheetDialogFragment
import com.zenverex.emulator64.databinding.DialogFileSelectorBinding
import com.zenverex.emulator64.view.fileselector.FileSelectorView
import java.io.File
import java.io.FileFilter

class FileSelectorDialog(
    private val fileFilter: FileFilter = FileFilter { true },
    private val callback: (path: String?) -> Unit = {}
) : BaseBottomSheetDialogFragment<DialogFileSelectorBinding>() {
    // Decides both the title text and whether the confirm button is shown; only show() sets it.
    private var multiSelect = false

    // A sheet the system recreates (after a rotation or the process' death) has lost its callback,
    // so it closes; its opener opens a new one.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun createBinding(): ViewBinding {
        return DialogFileSelectorBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.fileSelector.setFileFilter(fileFilter)

        val storageManager = Utils.getApp().getSystemService(Context.STORAGE_SERVICE) as StorageManager
        // mapNotNull drops volumes whose directory is null, which getDirectory() returns for a
        // volume that isn't mounted.
        val rootList = storageManager.storageVolumes.mapNotNull {
            // StorageVolume.getDirectory() only exists from API 30, older versions use the hidden getPath()
            val rootDir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                it.directory
            } else {
                val method = StorageVolume::class.java.getMethod("getPath")
                val path = method.invoke(it) as String
                File(path)
            }
            rootDir
        }.toMutableList()

        // With several roots the path line hides and the browser starts on the list of roots. With
        // one root it opens that root directly; for example, a single /storage/emulated/0 is shown
        // as the path and opened. With no roots nothing is set on the browser.
        if (rootList.size > 1) {
            binding.tvPath.visibility = View.GONE
            binding.fileSelector.setFileList(rootList)
        } else if (rootList.isNotEmpty()) {
            val root = rootList.first().absolutePath
            binding.tvPath.text = root
            binding.fileSelector.setCurrentDirectory(File(root))
        }

        binding.fileSelector.setOnFileSelectedListener(object : FileSelectorView.OnFileSelectedListener{
            override fun onClearSelection() {
                binding.tvPath.visibility = View.GONE
            }

            override fun onDirectoryChanged(directory: File?) {
                binding.tvPath.visibility = View.VISIBLE
                binding.tvPath.text = directory?.absolutePath
            }

            override fun onFileSelected(file: File?) {
                // The path is null if the browser reports a null file, and the sheet closes either
                // way.
                callback(file?.absolutePath)
                dismiss()
            }
        })

        binding.tvConfirm.setDebouncedClickListener {
            val files = binding.fileSelector.getSelectedFiles()
            // Only the first selected file is reported. With nothing selected the sheet closes
            // without calling callback.
            if (files.isNotEmpty()) {
                callback(files.first().absolutePath)
            }
            dismiss()
        }

        binding.tvTitle.text = if (multiSelect) getString(R.string.title_dialog_upload_game_good) else getString(R.string.action_cancel)
        binding.tvConfirm.visibility = if (multiSelect) View.VISIBLE else View.GONE
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            fileFilter: FileFilter,
            multiSelect: Boolean,
            callback: (path: String?) -> Unit
        ) {
            FileSelectorDialog(fileFilter, callback).also { dialog ->
                dialog.multiSelect = multiSelect
            }.show(fragmentManager, null)
        }
    }
}
