/*
 * Adds to BaseFragment a ViewModel for the class given as the second type argument. It turns off
 * the base init path, then calls initView and initData once, after super has wired the views.
 */
package com.zenverex.emulator64.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.valranex.common.base.BaseViewModel
import java.lang.reflect.ParameterizedType

abstract class BaseVMFragment<VB : ViewBinding, VM : BaseViewModel> : BaseFragment<VB>() {
    //按泛型参数创建 ViewModel
    val viewModel: VM by lazy {
        @Suppress("UNCHECKED_CAST")
        val clazz = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        ViewModelProvider(this)[clazz]
    }

    final override val isInitEnabled: Boolean
        get() = false

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initView()
        initData()
        return binding.root
    }
}
