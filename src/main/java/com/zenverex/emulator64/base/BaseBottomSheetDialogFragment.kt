/*
 * Base bottom-sheet fragment whose content comes from a lazily built view binding. The sheet has
 * no dim, a transparent window background, full height and opens fully expanded. onCreateView
 * wires an optional close button and then runs initView and initData. Message calls are passed to
 * the host activity, and each resume paints the status and navigation bars white.
 */
package com.zenverex.emulator64.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.valranex.common.base.IBase
import com.valranex.common.extension.setDebouncedClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.zenverex.emulator64.R

//底部弹窗
abstract class BaseBottomSheetDialogFragment<VB: ViewBinding>: BottomSheetDialogFragment(), IBase {
    /**
     * Built on first access in onCreateView. The unchecked cast means the factory must return a
     * VB.
     */
    @Suppress("UNCHECKED_CAST")
    val binding: VB by lazy { createBinding() as VB }

    open fun initData() {}
    open fun initView() {}

    // Subclasses build their binding in any one of these three factories.
    open fun createBinding(): ViewBinding? = createViewBinding()
    open fun createViewBinding(): ViewBinding? = inflateBinding()
    /**
     * Here the chain runs createBinding, createViewBinding, inflateBinding, the reverse of
     * BaseActivity's order. Overriding none of them throws when the view is first built.
     */
    open fun inflateBinding(): ViewBinding? = throw NotImplementedError("no binding factory in ${javaClass.name}")

    // The host activity shows the messages of its fragments.
    override fun showMessage(message: String, canCancel: Boolean, listener: DialogInterface.OnDismissListener?) { (activity as? IBase)?.showMessage(message, canCancel, listener) }
    /**
     * When the host activity is not an IBase, these calls do nothing.
     */
    override fun showMessageRes(messageRes: Int, canCancel: Boolean, listener: DialogInterface.OnDismissListener?) { (activity as? IBase)?.showMessageRes(messageRes, canCancel, listener) }
    override fun dismissMessage() { (activity as? IBase)?.dismissMessage() }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            //设置窗口背景色透明样式
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return dialog
    }

    /**
     * Final, so subclasses shape their content only through the binding factories, initView and
     * initData.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //点击关闭按钮关闭弹窗
        binding.root.findViewById<TextView>(R.id.close)?.setDebouncedClickListener { dismiss() }

        if (isInitViewEnabled) {
            initView()
            initData()
        }
        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gets the material bottom-sheet container from the dialog. The !! throws if the dialog or
        // that view is missing.
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        //设置组件高度
        bottomSheet.layoutParams.height = -1

        // -1 equals BottomSheetBehavior.PEEK_HEIGHT_AUTO. The layout height of -1 set above is
        // MATCH_PARENT.
        behavior.setPeekHeight(-1)
        //展开状态
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        // With this flag set, hiding the sheet skips the collapsed state instead of stopping
        // there.
        behavior.skipCollapsed = true
    }

    /**
     * Always true and not open, so initView and initData always run in onCreateView.
     */
    val isInitViewEnabled: Boolean = true

    override fun onResume() {
        super.onResume()
        val bar = ImmersionBar.with(this)
        bar.fitsSystemWindows(true)
        val activity = requireActivity()
        bar.barParams.statusBarColor = ContextCompat.getColor(activity, R.color.white)
        bar.barParams.navigationBarColor = ContextCompat.getColor(activity, R.color.white)
        bar.autoDarkModeEnable(true)
        bar.init()
    }
}
