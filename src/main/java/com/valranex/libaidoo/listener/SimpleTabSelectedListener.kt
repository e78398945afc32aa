/*
 * Lets a TabLayout listener override only the callbacks it needs, because all three default to
 * doing nothing.
 */
package com.valranex.libaidoo.listener

import com.google.android.material.tabs.TabLayout

interface SimpleTabSelectedListener : TabLayout.OnTabSelectedListener {

  override fun onTabSelected(tab: TabLayout.Tab?) {
  }

  override fun onTabUnselected(tab: TabLayout.Tab?) {
  }

  override fun onTabReselected(tab: TabLayout.Tab?) {
  }
}
