package com.zenverex.emulator64.activities

import android.content.Intent
import android.view.View

class LoginByEmailClickListener(private val activity: LoginByEmailActivity, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        with(activity) {
            when (action) {
                0 -> onBtnLoginClicked()

                else -> {
                    // Opens registration with type 4, the password reset (RegisterActivity shows it
                    // with the mobile title and hint of its else branches).
                    startActivity(Intent(activity, RegisterActivity::class.java).putExtra(
                        "param",
                        4
                    ))
                }
            }
        }
    }
}
