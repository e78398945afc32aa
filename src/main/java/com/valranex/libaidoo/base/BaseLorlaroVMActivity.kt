/*
 * Activity base with a view-model type parameter. Its onCreate never calls initView or
 * afterInitView.
 */
package com.valranex.libaidoo.base

import androidx.viewbinding.ViewBinding
import com.valranex.common.base.BaseViewModel

abstract class BaseLorlaroVMActivity<VB : ViewBinding, VM : BaseViewModel> : BaseLorlaroActivity<VB>() {
    /**
     * Because this override is final, subclasses cannot turn the initView and afterInitView hooks
     * back on through isInitViewEnabled.
     */
    final override fun isInitViewEnabled(): Boolean = false
}
