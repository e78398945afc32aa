/*
 * Retry on the state view reruns fetchData with forceRefresh set to true.
 */
package com.zenverex.emulator64.fragment

import com.github.nukc.stateview.StateView

class HomeRetryClickListener(val fragment: HomeFragment) : StateView.OnRetryClickListener {

    override fun onRetryClick() {
        fragment.fetchData(true)
    }
}
