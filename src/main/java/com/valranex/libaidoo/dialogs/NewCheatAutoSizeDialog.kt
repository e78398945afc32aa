/*
 * Extends BaseLorlaroDialog with null and 0 as constructor arguments, and overrides show.
 */
package com.valranex.libaidoo.dialogs

class NewCheatAutoSizeDialog protected constructor(): BaseLorlaroDialog(null, 0) {

	override fun show() {
		throw null
	}
}
