/*
 * Sends StateView retry clicks back to the activity's fetch, in its lifecycleScope, so the retry
 * is cancelled along with the activity.
 */
package com.zenverex.emulator64.activities

import androidx.lifecycle.lifecycleScope
import com.github.nukc.stateview.StateView
import kotlinx.coroutines.launch

class RetryClickListener(private val activity: ArchiveManagerActivity) :
    StateView.OnRetryClickListener {

    override fun onRetryClick() {
        activity.lifecycleScope.launch { activity.fetch() }
    }
}
