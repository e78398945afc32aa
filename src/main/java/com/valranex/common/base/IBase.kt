/*
 * Declares the message-dialog operations an activity implements, plus companion helpers that apply
 * them to whichever activity ActivityUtils reports as top-most. Those top-activity helpers do
 * nothing when that activity is null or does not implement IBase.
 */
package com.valranex.common.base

import android.content.DialogInterface
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.valranex.common.R

/**
 * Interface for base activity.
 */
interface IBase {
	fun showMessageRes(messageRes: Int, canCancel: Boolean, listener: DialogInterface.OnDismissListener?)

	fun showMessage(
		message: String,
		canCancel: Boolean,
		listener: DialogInterface.OnDismissListener?
	)

	fun dismissMessage()

	companion object {
		fun showCurrentMessage(
			message: String,
			canCancel: Boolean,
			listener: DialogInterface.OnDismissListener?
		) {
			val activity = ActivityUtils.getTopActivity()
			if(activity is IBase){
				activity.showMessage(message,canCancel, listener)
			}
		}

		// Shows a non-cancelable message with no dismiss listener, defaulting to the processing
		// string resource; unlike the other helpers, it targets the activity passed in, not the
		// top one.
		fun showMessageWithDefault(activity: IBase, message: String = StringUtils.getString(R.string.processing)) {
			activity.showMessage(message, false, null)
		}

		fun showCurrentRes(
			message: Int,
			canCancel: Boolean,
			listener: DialogInterface.OnDismissListener?
		) {
			val activity = ActivityUtils.getTopActivity()
			if(activity is IBase){
				activity.showMessageRes(message, canCancel, listener)
			}
		}

		fun dismissCurrentMessage() {
			val activity = ActivityUtils.getTopActivity()
			if(activity is IBase){
				activity.dismissMessage()
			}
		}
	}
}
