/*
 * Applies a key pressed in the capture dialog to the button row at position, after dismissing the
 * dialog. If that row already holds the key, only its view is refreshed. Otherwise the key is
 * first taken from every other row, then written into this row, and fixMappings runs last. In mode
 * 0, the key goes into slot mappingIndex, and each other row that held it gets replacementKey in
 * its place. In mode 1, the key is appended and one 0 placeholder is dropped.
 */
package com.zenverex.emulator64.activities

import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import com.valranex.common.entities.KeySettingItem
import com.valranex.common.viewmodel.ButtonMappingViewModel
import com.zenverex.emulator64.adapter.ButtonMappingAdapter

class KeyCaptureHandler(
    val activity: ButtonMappingActivity,
    val position: Int,
    val mode: Int,
    val replacementKey: Int,
    val mappingIndex: Int,
    val selectedIndex: Int
) : Function2<AlertDialog, KeyEvent, Unit> {

    override fun invoke(dialog: AlertDialog, keyEvent: KeyEvent) {
        dialog.dismiss()
        val vm: ButtonMappingViewModel = activity.viewModel
        val adapter: ButtonMappingAdapter = activity.adapter
        val keyCode: Int = keyEvent.getKeyCode()
        val itemAtPosition: KeySettingItem? = adapter.getItem(position) as KeySettingItem?
        val itemMapping: MutableList<Int> = itemAtPosition?.mapping!!
        (adapter.getItem(position) as KeySettingItem?)?.modify = true
        // Both flags are set before the branch, so even a repeat of an existing key marks the row
        // modified and sets saveFailed true.
        vm.saveFailed = true
        if (itemMapping.contains(keyCode)) {
            adapter.notifyItemChanged(position, Pair(position, selectedIndex))
        } else {
            adapter.items.forEachIndexed { idx, item ->
                val setting: KeySettingItem = item as KeySettingItem
                // The key is taken away from any other button that already uses it
                if (idx != position && setting.mapping.contains(keyCode)) {
                    if (mode == 0) {
                        val foundIndex: Int = setting.mapping.indexOf(keyCode)
                        setting.mapping[foundIndex] = replacementKey
                    } else if (setting.mapping.remove(keyCode) && setting.mapping.isEmpty()) {
                        setting.mapping.add(0)
                    }
                    setting.modify = true
                    adapter.notifyItemChanged(idx)
                }
            }
            when (mode) {
                0 -> {
                    itemMapping[mappingIndex] = keyCode
                }
                1 -> {
                    itemMapping.remove(keyCode)
                    itemMapping.add(keyCode)
                    itemMapping.remove(Integer.valueOf(0))
                }
                else -> {}
            }
            adapter.notifyItemChanged(position, Pair(position, selectedIndex))
            vm.fixMappings(adapter)
        }
    }
}
