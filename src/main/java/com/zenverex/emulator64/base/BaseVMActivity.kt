/*
 * Adds to BaseActivity a ViewModel whose class is the subclass's second type argument. It turns
 * off the base init path so that initView and loadData run once, right after super.onCreate.
 */
package com.zenverex.emulator64.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.valranex.common.base.BaseViewModel
import com.valranex.common.base.IBase
import java.lang.reflect.ParameterizedType

abstract class BaseVMActivity<VB : ViewBinding, VM : BaseViewModel> : BaseActivity<VB>(), IBase {

    //按泛型参数创建 ViewModel
    val viewModel: VM by lazy {
        @Suppress("UNCHECKED_CAST")
        val clazz = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        ViewModelProvider(this)[clazz]
    }


    final override val isInitViewEnabled: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        loadData()
    }
}
