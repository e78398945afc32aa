/*
 * Base activity that sets a subclass-supplied ViewBinding as its content and makes the common
 * finish button and toolbar navigation call finish(). onCreate turns on JoyStickManager2 key
 * remapping, then calls initView followed by afterInitView only when isInitViewEnabled returns
 * true. onResume reapplies the system bar styling each time. Key down and key up events first go
 * through JoyStickManager2.remapKeyEvent. If a new event comes back, it is sent to the top
 * activity on the UI thread and the original is consumed. An unremapped D-pad press with no focus
 * target left in that direction shakes the focused view instead.
 */
package com.valranex.libaidoo.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.valranex.common.base.IBase
import com.valranex.common.extension.setOnSafeClickListener
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.firstLazy
import com.valranex.common.utils.secondLazy
import com.valranex.libaidoo.R
import com.gyf.immersionbar.ImmersionBar

abstract class BaseLorlaroActivity<VB : ViewBinding> : AppCompatActivity(), IBase {

    /**
     * The binding is created on first access, which onCreate forces before setContentView.
     */
    private val bindingLazy: Lazy<VB> = lazy {
        createBinding()
    }

    val shouldInitView = true

    abstract fun createBinding(): VB

    open fun initView() {
    }

    open fun afterInitView() {
    }

    /**
     * Every read returns the same lazily created binding instance.
     */
    val binding: VB get() = bindingLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = this.binding
        setContentView(binding.root)

        val finishBtn = findViewById<View?>(R.id.finish)
        finishBtn?.setOnSafeClickListener { finish() }

        // The holder view, found under the id foucs_holder, is made non-focusable so D-pad
        // navigation cannot land on it.
        val focusHolder = findViewById<View?>(R.id.foucs_holder)
        focusHolder?.isFocusable = false

        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        toolbar?.setNavigationOnClickListener { finish() }

        // The flag is set on every onCreate of any subclass, so remapping stays on while these
        // activities are created.
        JoyStickManager2.remapEnabled = true

        // Subclasses can skip both hooks by overriding isInitViewEnabled; BaseLorlaroVMActivity
        // returns false.
        if (isInitViewEnabled()) {
            initView()
            afterInitView()
        }
    }

    override fun onResume() {
        super.onResume()

        setupStatusBar()
    }

    open fun setupStatusBar() {
        // reset() clears settings left by an earlier call before the colors and the
        // fitsSystemWindows flag are applied again.
        ImmersionBar.with(this)
            .reset()
            .statusBarColor(R.color.system_bar_color)
            .navigationBarColor(R.color.system_bar_color)
            .fitsSystemWindows(true)
            .init()
    }

    final override fun showMessage(msg: String, cancel: Boolean, l: DialogInterface.OnDismissListener?) {
    }

    final override fun showMessageRes(
        res: Int,
        cancel: Boolean,
        l: DialogInterface.OnDismissListener?
    ) {
    }

    final override fun dismissMessage() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val remapped = JoyStickManager2.remapKeyEvent(event)
        // This is an identity check: the remap counts as applied only when remapKeyEvent returns a
        // different object.
        if (remapped !== event) {
            // The new event is dispatched later, to whichever activity is on top at that moment,
            // which need not be this one.
            ThreadUtils.runOnUiThread { ActivityUtils.getTopActivity()?.dispatchKeyEvent(remapped) }
            return true
        }
        val handled = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> transparentChangeDown()
            KeyEvent.KEYCODE_DPAD_UP -> transparentChangeUp()
            KeyEvent.KEYCODE_DPAD_LEFT -> transparentChangeLeft()
            KeyEvent.KEYCODE_DPAD_RIGHT -> transparentChangeRight()
            else -> false
        }
        // When the edge shake ran, super is skipped, so the default focus handling does not run
        // for that press.
        return handled || super.onKeyDown(keyCode, event)
    }

    private fun transparentChangeRight(): Boolean {
        return transparentChange(View.FOCUS_RIGHT)
    }

    private fun transparentChangeLeft(): Boolean {
        return transparentChange(View.FOCUS_LEFT)
    }

    private fun transparentChangeUp(): Boolean {
        return transparentChange(View.FOCUS_UP)
    }

    private fun transparentChangeDown(): Boolean {
        return transparentChange(View.FOCUS_DOWN)
    }

    // Plays a shake animation when focus cannot move further in the given direction
    private fun transparentChange(direction: Int): Boolean {
        // findFocus returns null when nothing in the layout has focus. The method then returns
        // false and the key goes on to the normal handling.
        val focused = binding.root.findFocus()
        if (focused != null) {
            val parent = binding.root as? ViewGroup
            val nextFocused = parent?.let {
                FocusFinder.getInstance().findNextFocus(
                    it,
                    focused,
                    direction
                )
            }
            // A null or unchanged next focus means the focused view is at the edge in that
            // direction, for example the bottom row on DPAD_DOWN.
            if (parent != null && (nextFocused == null || nextFocused == focused)) {
                // Clearing the running animation lets repeated presses restart the shake from the
                // beginning.
                focused.clearAnimation()
                // Up and down use secondLazy; left and right use firstLazy.
                val ani = when (direction) {
                    View.FOCUS_DOWN, View.FOCUS_UP -> secondLazy
                    else -> firstLazy
                }.value
                focused.startAnimation(ani)
                return true
            }
        }
        return false
    }

    open fun isInitViewEnabled(): Boolean = shouldInitView

    /**
     * This mirrors onKeyDown's remapping, but up events get no edge-shake handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val remapped = JoyStickManager2.remapKeyEvent(event)
        return if (remapped !== event) {
            ThreadUtils.runOnUiThread { ActivityUtils.getTopActivity()?.dispatchKeyEvent(remapped) }
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
