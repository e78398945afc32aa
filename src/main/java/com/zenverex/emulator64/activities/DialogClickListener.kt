/*
 * Handles a choice in one of two dialogs, chosen by mode. Mode 0 completes the target
 * CompletableDeferred with false, which resumes any coroutine awaiting it. Any other mode treats
 * which as the chosen config index of a ButtonMappingActivity.
 */
package com.zenverex.emulator64.activities

import android.content.DialogInterface
import com.valranex.common.utils.KeyMappingHelper
import kotlinx.coroutines.CompletableDeferred

class DialogClickListener(
    val mode: Int,
    val target: Any
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                val deferred = target as CompletableDeferred<Boolean>
                deferred.complete(false)
            }
            else -> {
                val self = target as ButtonMappingActivity
                // Choosing the slot already in use does nothing and leaves the dialog open.
                // Otherwise the menu title becomes the port name at that index, saveFailed is
                // cleared, and the list is reloaded through getKeySettings for the new slot.
                if (which != self.viewModel.configIndex) {
                    self.viewModel.configIndex = which
                    val ports = self.portNames.value
                    val displayName = ports.get(which) as String
                    val menu = self.menuItem.value
                    menu?.title = displayName
                    self.viewModel.saveFailed = false
                    val adapter = self.adapter
                    val vm = self.viewModel
                    val gamePath = vm.gamePath
                    adapter.submitList(
                        KeyMappingHelper.getKeySettings(
                            vm.configIndex,
                            vm.emuId,
                            gamePath
                        )
                    )
                    dialog.dismiss()
                }
            }
        }
    }
}
