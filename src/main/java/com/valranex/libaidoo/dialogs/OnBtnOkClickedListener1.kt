/*
 * Implements (DialogInterface) -> Unit, so it can be passed as a dialog callback.
 */
package com.valranex.libaidoo.dialogs

import android.content.DialogInterface

internal class OnBtnOkClickedListener1: (DialogInterface) -> Unit {

	override fun invoke(it: DialogInterface) {
		throw null
	}
}
