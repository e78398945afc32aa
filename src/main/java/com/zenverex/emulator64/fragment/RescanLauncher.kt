/*
 * Callback that starts the fragment's suspending rescan on the IO dispatcher inside its lifecycle
 * scope, so destroying the fragment cancels it.
 */
package com.zenverex.emulator64.fragment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RescanLauncher(private val fragment: GameFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            fragment.onRescanClicked()
        }
    }
}
