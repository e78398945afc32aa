/*
 * Packs a game-menu command and its optional arguments into an Activity result, then closes the
 * page; also supplies the menu item list lazily.
 */
package com.valranex.libaidoo.viewmodel

import android.app.Activity
import android.content.Intent
import app.provider.SingletonProvider
import com.valranex.common.base.BaseViewModel
import com.valranex.libaidoo.entries.GameMenuItem

class GameMenuViewModel : BaseViewModel() {

    companion object {
        const val KEY_CMD : String = "cmd"
        const val KEY_VALUE : String = "value"
        const val KEY_SLOT : String = "slot"
        const val KEY_PATH : String = "path"
    }

    /**
     * 通过 Activity 结果回传菜单命令，然后关闭页面
     * */
    fun finishWithResult(activity: Activity, cmd: Int, value: Int? = null, v2: Float? = null, slot: Int? = null) {
        activity.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(KEY_CMD, cmd)
            // value and v2 share KEY_VALUE, so the receiver reads it as an Int or a Float; if both
            // are passed, v2 is written last.
            if (null != value) {
                putExtra(KEY_VALUE, value)
            }
            if (null != v2) {
                putExtra(KEY_VALUE, v2)
            }
            putExtra(KEY_SLOT, slot)
            putExtra(KEY_PATH, null as String?)
        })
        activity.finish()
    }

    /**
     * Built on first access by invoking SingletonProvider(2), and cast to the list of menu items.
     */
    val menuLazy = lazy {
        SingletonProvider(2)() as List<GameMenuItem>
       }
}
