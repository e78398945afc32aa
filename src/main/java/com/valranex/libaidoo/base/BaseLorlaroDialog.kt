/*
 * Dialog base bound to the activity that is on top when the dialog is constructed; only subclasses
 * can create it. Its final key handlers apply the same JoyStickManager2 remapping as
 * BaseLorlaroActivity. A remapped event is sent to the top activity on the UI thread and consumed;
 * otherwise Dialog's default result is returned.
 */
package com.valranex.libaidoo.base

import android.app.Dialog
import android.view.KeyEvent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.ChannelUtils

/**
 * The owner is read from ActivityUtils at construction time, so each dialog belongs to the
 * activity on top right then.
 */
open class BaseLorlaroDialog protected constructor() : Dialog(ActivityUtils.getTopActivity()) {

    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val remapped = JoyStickManager2.remapKeyEvent(event)
        // Here the check uses equals (!=), while BaseLorlaroActivity compares by identity (!==).
        return if (remapped != event) {
            ThreadUtils.runOnUiThread { ActivityUtils.getTopActivity()?.dispatchKeyEvent(remapped) }
            true
        } else {
            if (super.onKeyDown(keyCode, event)) {
                return true
            } else {
                return false
            }
        }
    }

    final override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val remapped = JoyStickManager2.remapKeyEvent(event)
        return if (remapped != event) {
            ThreadUtils.runOnUiThread { ActivityUtils.getTopActivity()?.dispatchKeyEvent(remapped) }
            true
        } else {
            if (super.onKeyUp(keyCode, event)) {
                return true
            } else {
                return false
            }
        }
    }

    /**
     * show is final, so subclasses cannot replace what runs before super.show().
     */
    final override fun show() {
        ChannelUtils.channelApp
        super.show()
    }
}
