/*
 * A second (DialogInterface) -> Unit callback class, separate from OnBtnOkClickedListener1.
 */
package com.valranex.libaidoo.dialogs

import android.content.DialogInterface

internal class OnBtnOkClickedListener2: (DialogInterface) -> Unit {

	override fun invoke(it: DialogInterface) {
		throw null
	}
}
