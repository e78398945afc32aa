/*
 * Base fragment that builds its view binding lazily and wires the back button and toolbar
 * navigation to finish the host activity. It lets toolbar menu icons show, then runs initView and
 * initData unless isInitEnabled is false. IBase message calls are passed to the host activity when
 * it implements IBase, and ignored otherwise.
 */
package com.zenverex.emulator64.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.valranex.common.base.IBase
import com.valranex.common.extension.setDebouncedClickListener
import com.zenverex.emulator64.R

abstract class BaseFragment<VB: ViewBinding>: Fragment(), IBase {

    @Suppress("UNCHECKED_CAST")
    val binding: VB by lazy { createBinding() as VB }

    open fun initData() {}
    // Subclasses build their binding in any one of these three factories.
    open fun createBinding(): ViewBinding? = createViewBinding()
    open fun createViewBinding(): ViewBinding? = inflateBinding()
    /**
     * If no factory along createBinding, createViewBinding, inflateBinding is overridden, the
     * first access to binding in onCreateView throws NotImplementedError.
     */
    open fun inflateBinding(): ViewBinding? = throw NotImplementedError("no binding factory in ${javaClass.name}")

    // The host activity shows the messages of its fragments.
    override fun showMessage(message: String, canCancel: Boolean, listener: DialogInterface.OnDismissListener?) { (activity as? IBase)?.showMessage(message, canCancel, listener) }
    override fun showMessageRes(messageRes: Int, canCancel: Boolean, listener: DialogInterface.OnDismissListener?) { (activity as? IBase)?.showMessageRes(messageRes, canCancel, listener) }
    override fun dismissMessage() { (activity as? IBase)?.dismissMessage() }
    open fun initView() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding.root is the lazily cached view, built here on its first access.
        binding.root.findViewById<View>(R.id.back_btn)?.setDebouncedClickListener { activity?.finish() }
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.apply {
            setNavigationOnClickListener { activity?.finish() }
            //菜单显示图标
            (menu as? MenuBuilder)?.apply {
                setOptionalIconsVisible(true)
            }
        }
        if (isInitEnabled) {
            initView()
            initData()
        }
        return binding.root
    }

    /**
     * BaseVMFragment overrides this to false and calls initView and initData itself.
     */
    open val isInitEnabled: Boolean = true
}
