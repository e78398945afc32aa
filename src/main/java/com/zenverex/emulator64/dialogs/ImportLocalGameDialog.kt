/*
 * Bottom sheet for importing a local game file. It keeps the chosen icon and emulator as mutable
 * state that onImportClicked reads later. Its file-name, emulator and import views are routed to
 * click listeners built with a code. Tapping the icon area opens a one-image gallery pick with a
 * crop step, and the result callback stores the picked media and shows it.
 */
package com.zenverex.emulator64.dialogs

import com.valranex.common.extension.setDebouncedClickListener
import androidx.viewbinding.ViewBinding
import com.valranex.common.Emu
import com.luck.picture.lib.entity.LocalMedia
import com.zenverex.emulator64.base.BaseBottomSheetDialogFragment
import com.zenverex.emulator64.databinding.DialogImportLocalGameBinding
import com.yalantis.ucrop.UCrop
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.zenverex.emulator64.utils.GlideEngine
import com.zenverex.emulator64.utils.ImageFileCropEngine

class ImportLocalGameDialog : BaseBottomSheetDialogFragment<DialogImportLocalGameBinding>() {

    /**
     * media is set by the pick callback, and its cutPath is copied as the icon; emu must be set,
     * or the import stops.
     */
    var media: LocalMedia? = null
    var emu: Emu? = null

    override fun createBinding(): ViewBinding {
        return DialogImportLocalGameBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val ucropOption = UCrop.Options()
        ucropOption.setCircleDimmedLayer(true)
        ucropOption.withAspectRatio(1f, 1f)
        // This later call overrides the true above, so the crop uses a 1:1 frame with no circular
        // dim layer.
        ucropOption.setCircleDimmedLayer(false)

        binding.clIcon.setDebouncedClickListener { importIcon(ucropOption) }

        // tvFileName shows the picked file; the game's name is typed into etFileName.
        binding.tvFileName.setOnClickListener(ImportLocalGameClickListener(this, 3))
        binding.tvEmu.setOnClickListener(ImportLocalGameClickListener(this, 2))
        binding.tvImport.setOnClickListener(ImportLocalGameClickListener(this, 0))
    }

    // Picks one image through the gallery and its crop engine; the result sets the icon.
    private fun importIcon(options: UCrop.Options) {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .setCropEngine(ImageFileCropEngine(options))
            .setImageEngine(GlideEngine.createGlideEngine())
            .forResult(ImportLocalGameResultCallback(this))
    }
}
