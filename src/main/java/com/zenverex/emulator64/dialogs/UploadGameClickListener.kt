/*
 * Handles every tap in the upload form, with action picking the job. 0 validates the form and
 * starts the upload, 2 and 3 open single-choice lists of languages and categories, 4 opens the
 * emulator picker and 5 the file picker. 1, or any value outside 0 to 5, opens a text editor. All
 * state it reads or writes lives in the shared UploadGameDialog, and the sub-dialogs it opens
 * write their results back to it through the listener and callback objects handed to them.
 */
package com.zenverex.emulator64.dialogs

import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.extension.logger
import com.zenverex.emulator64.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UploadGameClickListener(
    private val dialog: UploadGameDialog,
    private val action: Int
): View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                // Checks run in a fixed order and stop at the first failure with one toast. Fields
                // copied into game before their own check, such as the name and description, stay
                // copied even when that check or a later one fails.
                if (dialog.game.icon == null) {
                    ToastUtils.showShort(R.string.toast_need_icon)
                    return
                }
                dialog.game.gameName = dialog.binding.l.text.toString()
                // A one-character name such as "A" fails and two characters pass; the 2 is also
                // passed as the format argument of the toast.
                if (dialog.game.gameName.length < 2) {
                    ToastUtils.showShort(R.string.toast_at_least_chars, 2)
                    return
                }
                if (dialog.game.emuId == null) {
                    ToastUtils.showShort(R.string.toast_select_emulator)
                    return
                }
                if (dialog.game.language == null) {
                    ToastUtils.showShort(R.string.toast_select_language)
                    return
                }
                if (dialog.game.categoryShortName == null) {
                    ToastUtils.showShort(R.string.toast_select_category)
                    return
                }

                dialog.game.description = dialog.binding.b.text.toString()
                // The description was just set from toString(), so it is non-null here and only
                // emptiness is tested.
                if (dialog.game.description!!.isEmpty()) {
                    ToastUtils.showShort(R.string.toast_need_description)
                    return
                }

                dialog.game.shareReason = dialog.binding.tvShareReason.text.toString()
                if (dialog.game.shareReason.isNullOrEmpty()) {
                    ToastUtils.showShort(R.string.toast_need_share_reason)
                    return
                }

                // The game file must be either a remote URL or an existing local file
                if (dialog.game.gameFile.isNullOrEmpty() || !(dialog.game.gameFile!!.startsWith("http") || FileUtils.isFileExists(
                        dialog.game.gameFile
                    ))
                ) {
                    ToastUtils.showShort(R.string.toast_need_game_file)
                    return
                }

                // At least four screenshots are required. With three items the check fails, and 4
                // is passed as the toast's format argument.
                if (dialog.adapterHelper!!.gridGameAdapter.items.size < 4) {
                    ToastUtils.showShort(R.string.upload_img_title, 4)
                    return
                }

                dialog.game.screens = dialog.adapterHelper!!.gridGameAdapter.items

                // partCache and canceled are reset on every click that passes validation, before
                // the upload coroutine starts.
                dialog.partCache.clear()
                dialog.canceled = false

                // Only local files count towards the upload size
                var total = 0L
                // For example, four local screenshots of 1,048,576 bytes each, a local icon of
                // 204,800 bytes and an http game path give a total of 4,399,104.
                dialog.adapterHelper!!.gridGameAdapter.items.filter {
                    !it.startsWith("http")
                }.forEach {
                    total += FileUtils.getFileLength(it)
                }

                if (dialog.game.icon != null && !dialog.game.icon!!.startsWith("http")) {
                    total += FileUtils.getFileLength(dialog.game.icon)
                }

                val gamePath = dialog.binding.j.text.toString()
                if (!gamePath.startsWith("http")) {
                    total += FileUtils.getFileLength(gamePath)
                }

                dialog.timestamp = total
                dialog.logger.log(Log.INFO, "upload total size. ${dialog.timestamp}")

                // onUploadClicked runs off the main thread in the dialog's lifecycleScope, so it
                // is cancelled when that lifecycle is destroyed; this click returns at once.
                dialog.lifecycleScope.launch(Dispatchers.IO) {
                    dialog.onUploadClicked()
                }
            }

            1 -> {
                EditDialog(dialog.requireContext()).apply {
                    binding.etInput.setText(dialog.binding.l.text)
                    setTitle(R.string.dialog_upload_title_name)
                    // Mode 0 of UploadGameTextClickListener handles the name. The share-reason
                    // editor further down uses mode 1.
                    setPositiveButton(R.string.dialog_btn_confirm,
                        UploadGameTextClickListener(dialog, this, 0)
                    )
                    setNegativeButton(R.string.dialog_btn_cancel, null)
                }.create().show()
            }

            2 -> {
                val languages = dialog.uploadBase?.languages
                if (languages == null) {
                    ToastUtils.showShort(R.string.toast_load_languages_failed)
                    return
                }

                // With no language chosen yet, the first entry is preselected. A stored name that
                // is not in the list makes indexOfFirst return -1, which AlertDialog treats as no
                // item checked.
                var selection = 0
                if (dialog.game.language != null) {
                    selection = languages.indexOfFirst {
                        it.name == dialog.game.language
                    }
                }

                // ClassifySelectListener gets mode 0 here and mode 1 for categories.
                AlertDialog.Builder(dialog.requireContext())
                    .setTitle(R.string.upload_choose_language)
                    .setSingleChoiceItems(
                        languages.map {
                            it.name
                        }.toTypedArray(),
                        selection,
                        ClassifySelectListener(dialog, languages, 0)
                    )
                    .setNegativeButton(R.string.dialog_btn_cancel, null)
                    .show()
            }

            3 -> {
                val categories = dialog.uploadBase?.categories
                if (categories == null) {
                    ToastUtils.showShort(R.string.toast_load_categories_failed)
                    return
                }

                // Uses the same preselection as for languages, matching category names against
                // categoryShortName.
                var selection = 0
                if (dialog.game.categoryShortName != null) {
                    selection = categories.indexOfFirst {
                        it.name == dialog.game.categoryShortName
                    }
                }

                AlertDialog.Builder(dialog.requireContext())
                    .setTitle(R.string.upload_choose_classification)
                    .setSingleChoiceItems(
                        categories.map {
                            it.name
                        }.toTypedArray(),
                        selection,
                        ClassifySelectListener(dialog, categories, 1)
                    )
                    .setNegativeButton(R.string.dialog_btn_cancel, null)
                    .show()

            }

            4 -> {
                // Uses the child fragment manager, so the picker is nested in this dialog. The
                // same UploadCallback type serves both pickers, with mode 0 here and mode 1 for
                // files.
                EmuTypeSelectorDialog.show(dialog.childFragmentManager, UploadCallback(dialog, 0))
            }

            5 -> {
                // multiSelect is false, so the confirm button stays hidden, and the first file
                // tapped is reported and closes the picker.
                FileSelectorDialog.show(dialog.childFragmentManager, AcceptAllFileFilter(), false, UploadCallback(dialog, 1))
            }

            else -> {
                // Any action outside 0 to 5 lands here and edits the share reason, starting from
                // the current text of tvShareReason.
                EditDialog(dialog.requireContext()).apply {
                    binding.etInput.setText(dialog.binding.tvShareReason.text)
                    setTitle(R.string.title_dialog_upload_game_share_reason)
                    setPositiveButton(R.string.dialog_btn_confirm,
                        UploadGameTextClickListener(dialog, this, 1)
                    )
                    setNegativeButton(R.string.dialog_btn_cancel, null)
                }.create().show()
            }
        }
    }
}
