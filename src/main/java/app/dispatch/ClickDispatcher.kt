/*
 * Handles clicks for several unrelated screens through one listener, branching on kind and casting
 * target and arg to the types that kind expects. Most branches forward to callbacks owned by the
 * target, and kind 0 defers its work by posting a TaskDispatcher of kind 0. The casts are
 * unchecked, so a kind paired with the wrong target or arg throws ClassCastException on click.
 */
package app.dispatch

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valranex.common.Emu
import com.valranex.common.utils.ChannelUtils
import com.github.nukc.stateview.StateView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.zenverex.emulator64.adapter.FilterTypeAndLangAdapter
import com.zenverex.emulator64.dialogs.EmuTypeSelectorDialog
import com.zenverex.emulator64.dialogs.FilterTypeAndLangDialog
import com.zenverex.emulator64.dialogs.ImportLocalGameDialog
import com.zenverex.emulator64.dialogs.ImportResultCallback
import com.zenverex.emulator64.dialogs.UploadGameDialog
import com.zenverex.emulator64.dialogs.UploadResultCallback
import com.zenverex.emulator64.transfer.GameProgress
import com.zenverex.emulator64.transfer.TransferAdapter
import com.zenverex.emulator64.utils.GlideEngine
import com.zenverex.emulator64.utils.ImageFileCropEngine
import com.zenverex.emulator64.view.fileselector.FileItem
import com.zenverex.emulator64.view.fileselector.FileSelectorView
import com.yalantis.ucrop.UCrop
import com.youth.banner.adapter.BannerAdapter

class ClickDispatcher(val kind: Int, val target: Any, val arg: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (target as StateView).let {
                    val retryView = arg as View
                    // With no retry listener set, the click does nothing, not even the d() call.
                    val onRetryClickListener = it.onRetryClickListener ?: return
                    it.d()
                    // The retry listener runs 400 ms later through TaskDispatcher kind 0, posted
                    // on the retry view.
                    retryView.postDelayed(TaskDispatcher(0, onRetryClickListener), 400L)
                }
            }
            1 -> {
                (target as TransferAdapter.VH).let {
                    // Only state 4 acts on the click; any other button state is ignored.
                    when (it.binding.stateButton.getState()) {
                        4 -> ChannelUtils.getChannelApp().startGame((arg as GameProgress).game.getGameId())
                    }
                }
            }
            2 -> {
                (target as FileSelectorView.FileAdapter).let {
                    val item = arg as FileItem
                    if (item.isParent) {
                        // A parent entry clicked at the root has no parent to open, so the root
                        // list is shown and the listener is told instead.
                        if (it.selectorView.isRootDir(it.selectorView.currentDir)) {
                            val rootList = it.selectorView.rootList
                            // The root list is shown again only when it holds more than one entry,
                            // but onBackAtRoot fires either way, even when rootList is null.
                            if (rootList != null && rootList.size > 1) {
                                it.selectorView.setFileList(it.selectorView.rootList)
                            }
                            val listener = it.selectorView.onFileSelectedListener
                            listener?.onBackAtRoot()
                        } else {
                            it.selectorView.openDir(it.selectorView.currentDir.parentFile)
                        }
                    } else {
                        // Plain files go to the listener, and directories open in place, so
                        // directory picks on this path never reach the listener.
                        if (!item.file.isDirectory) {
                            it.selectorView.onFileSelectedListener?.onFileSelected(item.file)
                        } else {
                            it.selectorView.openDir(item.file)
                        }
                    }
                }
            }
            3 -> {
                (target as EmuTypeSelectorDialog).let {
                    // The dialog is dismissed before onEmuSelected receives the chosen Emu from
                    // arg.
                    it.dismiss()
                    it.onEmuSelected.invoke(arg as Emu)
                }
            }
            4 -> {
                (target as FilterTypeAndLangDialog).let { dlg ->
                    for (item in dlg.getItems()) {
                        // Every item is reset: those with a null id become selected and all others
                        // unselected. For example, ids null, 3 and 5 end as true, false, false.
                        item.selected = item.id == null
                    }
                    (arg as FilterTypeAndLangAdapter).notifyDataSetChanged()
                }
            }
            5 -> { // 裁切对象选择
                (target as ImportLocalGameDialog).let {
                    // Opens the gallery for one image, cropped with the UCrop options from arg,
                    // and delivers the result to an ImportResultCallback that wraps this dialog.
                    PictureSelector.create(it)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(1)
                        .setCropEngine(ImageFileCropEngine((arg as UCrop.Options)))
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .forResult(ImportResultCallback(it))
                }
            }
            6 -> { // 裁切对象选择
                (target as UploadGameDialog).let {
                    // This uses the same picker setup as kind 5, but the result goes to
                    // UploadResultCallback for the upload dialog.
                    PictureSelector.create(it)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(1)
                        .setCropEngine(ImageFileCropEngine((arg as UCrop.Options)))
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .forResult(UploadResultCallback(it))
                }
            }
            else -> {
                // Every kind not listed above falls through to the banner adapter, with arg as the
                // clicked item's ViewHolder.
                BannerAdapter.b(target as BannerAdapter<*, *>, (arg as RecyclerView.ViewHolder), view)
            }
        }
    }
}
