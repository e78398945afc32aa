/*
 * Zero-argument callback that opens the local-game import dialog, without a tag, on the fragment's
 * child fragment manager.
 */
package com.zenverex.emulator64.fragment

import com.zenverex.emulator64.dialogs.ImportLocalGameDialog

internal class ImportLocalGameAction(private val fragment: GameFragment) : Function0<Unit> {
    override fun invoke() {
        ImportLocalGameDialog().show(fragment.childFragmentManager, null)
    }
}
