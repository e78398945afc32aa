/*
 * Supplies only its view binding to the base activity and adds no behavior of its own.
 */
package com.zenverex.emulator64.activities

import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityEmuManagerBinding

class EmuManagerActivity : BaseActivity<ActivityEmuManagerBinding>() {

    override fun createViewBinding(): ActivityEmuManagerBinding =
        ActivityEmuManagerBinding.inflate(layoutInflater)

}
