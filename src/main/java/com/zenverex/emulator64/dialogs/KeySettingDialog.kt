/*
 * Dialog that captures the next controller key for button mapping. A key-down of any key except
 * Back goes to the listener as its key code and closes the dialog, while Back only closes it.
 */
package com.zenverex.emulator64.dialogs

import android.util.Log
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import com.valranex.common.extension.logger
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.ButtonMappingActivity

class KeySettingDialog(
    activity: ButtonMappingActivity,
    s: String,
    private val keyHandler: KeySettingListener
) : AlertDialog(activity, 0) {
    /**
     * Returns true for every event, key-ups included, so no key reaches default handling while the
     * dialog is open.
     */
    public override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            this.dismiss()
            return true
        } else if (event.action == KeyEvent.ACTION_DOWN) {
            val keyCode = event.keyCode
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.dismiss()
            }
            logger().log(Log.DEBUG, "key button. ${KeyEvent.keyCodeToString(keyCode)}($keyCode)")
            this.keyHandler.onSetSingleKey(SingleKeyData(keyCode))
            this.dismiss()
        }
        return true
    }

    /** Told the key pressed for the slot being set. */
    interface KeySettingListener {
        fun onSetSingleKey(singleKey: SingleKeyData)
        fun onDeleteSingleKey()
        fun onStatusChanged(status: Int)
    }

    /**
     * keyCode is the Android KeyEvent code of the pressed key.
     */
    data class SingleKeyData(val keyCode: Int)

    init {
        /**
         * Touching outside also closes the dialog without reporting a key.
         */
        this.setCanceledOnTouchOutside(true)
        this.setTitle(s)
        this.setMessage(activity.getString(R.string.touchscreen_press_down_any_button_on_your_controller_to_set_it))
        this.requestWindowFeature(1)
        this.window!!.setSoftInputMode(16)
    }
}
