/*
 * Every focus change clears the error first, and only losing focus runs a check, so no error shows
 * while the field is focused. An invalid value gets an empty error text, which marks the field
 * without a message. The view is cast to EditText, so attaching this to another view type throws.
 */
package com.zenverex.emulator64.activities

import android.view.View
import android.widget.EditText

/**
 * Field check of the e-mail login screen, as BindAccountFocusListener does it for binding: the
 * error mark is cleared on focus and set again when the field is left invalid; index 0 checks the
 * password, any other index the e-mail address.
 */
class FocusChangeListener(val activity: LoginByEmailActivity, val index: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val field = v as EditText
        field.error = null
        if (hasFocus) return
        val text = field.text.toString()
        val valid = if (index == 0) activity.viewModel.isPasswordValid(text) else activity.viewModel.isAccountValid(text, false)
        if (!valid) field.error = ""
    }
}
