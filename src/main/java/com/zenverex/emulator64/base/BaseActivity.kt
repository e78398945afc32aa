/*
 * Base activity that builds its view binding lazily and sets it as the content view. It wires the
 * back button and toolbar navigation to finish, then calls initView and then loadData unless
 * isInitViewEnabled is false. It implements IBase by showing one shared LoadingDialog on the UI
 * thread, and it reapplies the bar colours on every resume.
 */
package com.zenverex.emulator64.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.valranex.common.base.IBase
import com.valranex.common.extension.setDebouncedClickListener
import com.gyf.immersionbar.ImmersionBar
import com.zenverex.emulator64.R
import com.zenverex.emulator64.dialogs.LoadingDialog

abstract class BaseActivity<VB: ViewBinding> : AppCompatActivity(), IBase {

    /**
     * Built on first access, which setContentView in onCreate triggers. The cast to VB is
     * unchecked, so the factory must return the subclass's binding type.
     */
    @Suppress("UNCHECKED_CAST")
    val binding: VB by lazy { createViewBinding() as VB }
    open val isInitViewEnabled: Boolean = true
    val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    /**
     * Each call reuses the same dialog and replaces its message, cancelability and dismiss
     * listener. runOnUiThread lets the caller use it from any thread.
     */
    final override fun showMessage(msg: String, cancelable: Boolean, listener: DialogInterface.OnDismissListener?) {
        runOnUiThread {
            loadingDialog.setCancelable(cancelable)
            loadingDialog.setOnDismissListener(listener)
            loadingDialog.setMessage(msg)
            loadingDialog.show()
        }
    }

    final override fun showMessageRes(
        messageRes: Int,
        cancelable: Boolean,
        listener: DialogInterface.OnDismissListener?
    ) {
        runOnUiThread {
            loadingDialog.setCancelable(cancelable)
            loadingDialog.setOnDismissListener(listener)
            loadingDialog.setMessage(getString(messageRes))
            loadingDialog.show()
        }
    }

    final override fun dismissMessage() {
        runOnUiThread { loadingDialog.dismiss() }
    }

    open fun getStatusBarColor() = R.color.white
    // Subclasses build their binding in any one of these three factories.
    open fun createViewBinding(): ViewBinding? = createBinding()
    open fun createBinding(): ViewBinding? = inflateBinding()
    /**
     * If a subclass overrides none of the three factories, the chain createViewBinding,
     * createBinding, inflateBinding ends here, and the first access to binding throws.
     */
    open fun inflateBinding(): ViewBinding? = throw NotImplementedError("no binding factory in ${javaClass.name}")

    //状态栏和导航栏使用同一颜色
    open fun applyImmersionBar() {
        val bar = ImmersionBar.with(this)
        bar.fitsSystemWindows(true)
        val statusBarColor = getStatusBarColor()
        val activity = this
        bar.barParams.statusBarColor = ContextCompat.getColor(activity, statusBarColor)
        bar.barParams.navigationBarColor = ContextCompat.getColor(activity, getStatusBarColor())
        bar.autoDarkModeEnable(true)
        bar.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        findViewById<View>(R.id.back_btn)?.setDebouncedClickListener { finish() }
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener { finish() }

        // A subclass that sets this flag to false must call initView and loadData itself, as
        // BaseVMActivity does after super.onCreate.
        if (isInitViewEnabled) {
            initView()
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        applyImmersionBar()
    }

    open fun loadData() {}

    open fun initView() {}
}
