package com.zenverex.emulator64.listener

import com.google.android.material.tabs.TabLayout

/**
 * Tab listener with empty default callbacks, so implementers override only what they need.
 */
interface SimpleTabSelectedListener : TabLayout.OnTabSelectedListener {
    /**
     * All three callbacks are empty defaults, so implementers override only the ones they need.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}
