/*
 * Screen fragment that only inflates its own view binding and leaves everything else to the base
 * fragment and a plain base view model.
 */
package com.zenverex.emulator64.fragment

import androidx.viewbinding.ViewBinding
import com.valranex.common.base.BaseViewModel
import com.zenverex.emulator64.base.BaseVMFragment
import com.zenverex.emulator64.databinding.FragmentBattleBinding

class BattleFragment : BaseVMFragment<FragmentBattleBinding, BaseViewModel>() {

    override fun createBinding(): ViewBinding = FragmentBattleBinding.inflate(layoutInflater)
}
