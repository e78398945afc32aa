/*
 * Shows up to four connected gamepads and, after the user confirms with Select plus Start or the
 * Menu key, enters a test mode that highlights the sending controller's slot and each held button.
 * onKeyDown and onKeyUp share the pressedButtons bitmask, the confirmed flag and the lazy
 * key-to-view map; onKeyUp owns the mode switch, and onKeyDown highlights only once confirmed is
 * set. EventBus joystick changes arrive between registration in initView and unregistration in
 * onDestroy, and each one rebuilds the slot labels. Test mode turns JoyStickManager2.remapEnabled
 * off, and onStop or a second combo turns it back on.
 */
package com.zenverex.emulator64.activities

import android.content.Intent
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.valranex.common.extension.logger
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.Events
import com.gyf.immersionbar.ImmersionBar
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityGamepadConnectBinding

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GamepadConnectActivity : BaseActivity<ActivityGamepadConnectBinding>() {
    /**
     * Bitmask of held combo keys: 0x1 for Select and 0x2 for Start, set in onKeyDown and cleared
     * in onKeyUp.
     */
    private var pressedButtons = 0x0
    /**
     * False until the first Select+Start or Menu release; until then keys act as normal navigation
     * instead of being shown as tests.
     */
    private var confirmed = false

    /**
     * Lazy so binding is read only after the view exists; keys absent here, such as Select, light
     * no view.
     */
    private val keyViews by lazy {
        mapOf(
            KeyEvent.KEYCODE_DPAD_UP to binding.tvDpadUp,
            KeyEvent.KEYCODE_DPAD_DOWN to binding.tvDpadDown,
            KeyEvent.KEYCODE_DPAD_LEFT to binding.tvDpadLeft,
            KeyEvent.KEYCODE_DPAD_RIGHT to binding.tvDpadRight,
            KeyEvent.KEYCODE_BUTTON_X to binding.tvButtonX,
            KeyEvent.KEYCODE_BUTTON_Y to binding.tvButtonY,
            KeyEvent.KEYCODE_BUTTON_B to binding.tvButtonB,
            KeyEvent.KEYCODE_BUTTON_A to binding.tvButtonA,
            KeyEvent.KEYCODE_BUTTON_START to binding.tvButtonStart,
            KeyEvent.KEYCODE_BUTTON_THUMBL to binding.tvThumbL,
            KeyEvent.KEYCODE_BUTTON_THUMBR to binding.tvThumbR
        )
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        refreshJoySticks()
        binding.toolbar.setOnMenuItemClickListener(
            Toolbar.OnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_gamepad_action_remap -> {
                        startActivity(Intent(this, ButtonMappingManagerActivity::class.java))
                        true
                    }
                    R.id.action_gamepad_key_remap -> {
                        startActivity(Intent(this, ButtonMappingActivity::class.java))
                        true
                    }
                    else -> false
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun loadData() {
    }

    override fun applyImmersionBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            init()
        }
    }

    override fun createViewBinding() = ActivityGamepadConnectBinding.inflate(layoutInflater)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoySticksChanged(ignore: Events.JoySticksChanged) {
        refreshJoySticks()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        logger().log(Log.INFO, "GamepadConnectActivity onKeyDown $keyCode. $event")
        // 处理组合键
        pressedButtons = pressedButtons or when (keyCode) {
            // Keys other than Select and Start OR in zero, leaving the mask unchanged.
            KeyEvent.KEYCODE_BUTTON_SELECT -> 0x1
            KeyEvent.KEYCODE_BUTTON_START -> 0x2
            else -> 0x0
        }

        // Before test mode, the keys isGamepadKey accepts go to the default handling so focus and
        // Back still work, while all other keys are consumed.
        if (!confirmed) {
            return if (isGamepadKey(keyCode)) {
                super.onKeyDown(keyCode, event)
            } else {
                true
            }
        }

        // 计算手柄索引
        val joyStickIndex = JoyStickManager2.joySticks.indexOfFirst { it?.deviceId == event.deviceId }
        // A key from a device not in the joystick list is consumed without changing any highlight.
        if (joyStickIndex == -1) {
            return true
        }

        // 设置手柄视图选中状态
        mapOf(
            0 to listOf(binding.layoutPlayer1, binding.indicatorPlayer1, binding.tvPlayer1Name),
            1 to listOf(binding.layoutPlayer2, binding.indicatorPlayer2, binding.tvPlayer2Name),
            2 to listOf(binding.layoutPlayer3, binding.indicatorPlayer3, binding.tvPlayer3Name),
            3 to listOf(binding.layoutPlayer4, binding.indicatorPlayer4, binding.tvPlayer4Name)
        ).forEach { (index, players) ->
            players.forEach { player ->
                player.isSelected = joyStickIndex == index
            }
        }

        // 设置按键视图选中状态
        if (keyViews.containsKey(keyCode)) {
            // The button stays highlighted until its onKeyUp clears it.
            keyViews[keyCode]?.isSelected = true
        }

        return true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        logger().log(Log.INFO, "GamepadConnectActivity onKeyUp $keyCode. $event")
        val oldPressedButtons = pressedButtons
        // Clears only the released key's bit; for any other key inv() of zero is all ones, so the
        // mask is kept. Example: Select then Start down gives 0x3, and releasing Start sees old
        // 0x3 and leaves 0x1.
        pressedButtons = pressedButtons and when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_SELECT -> 0x1
            KeyEvent.KEYCODE_BUTTON_START -> 0x2
            else -> 0x0
        }.inv()

        // Select + Start 组合或菜单键：第一次进入测试模式，第二次退出
        if (oldPressedButtons == 0x3 || keyCode == KeyEvent.KEYCODE_MENU) {
            // A second combo while testing turns remapping back on and closes the screen.
            if (confirmed) {
                JoyStickManager2.remapEnabled = true
                finish()
            } else {
                confirmed = true
                // Remapping stays off for the whole test mode, until the second combo or onStop
                // turns it on again.
                JoyStickManager2.remapEnabled = false
                binding.toolbar.apply {
                    // With the toolbar and the focused view no longer focusable, D-pad presses in
                    // test mode do not move focus to the menu.
                    isFocusable = false
                    descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                }
                // findFocus can return null when nothing holds focus, hence the safe call.
                binding.root.findFocus()?.isFocusable = false
                binding.tvTip.run {
                    text = getString(R.string.i_joy_stick_disconnect_remap_done)
                    setTextColor(ContextCompat.getColor(this@GamepadConnectActivity, R.color.primarySelectedColor))
                }
            }

            // The combo release is consumed here and never reaches the highlight code below.
            return true
        }

        // Mirrors onKeyDown, so before test mode the key-up of a navigation key reaches the
        // default handler.
        if (!confirmed) {
            return if (isGamepadKey(keyCode)) {
                super.onKeyUp(keyCode, event)
            } else {
                true
            }
        }

        // 设置按键视图选中状态
        if (keyViews.containsKey(keyCode)) {
            keyViews[keyCode]?.isSelected = false
        }

        return true
    }

    override fun onStop() {
        super.onStop()

        // Turns remapping back on whenever the screen stops, so leaving by Home or Back does not
        // keep it off.
        JoyStickManager2.remapEnabled = true
    }

    /**
     * Slot 0 to 3 reads the same index of JoyStickManager2.joySticks; an empty slot disables its
     * three views and shows the disconnected text.
     */
    private fun refreshJoySticks() {
        mapOf(
            0 to listOf(binding.layoutPlayer1, binding.indicatorPlayer1, binding.tvPlayer1Name),
            1 to listOf(binding.layoutPlayer2, binding.indicatorPlayer2, binding.tvPlayer2Name),
            2 to listOf(binding.layoutPlayer3, binding.indicatorPlayer3, binding.tvPlayer3Name),
            3 to listOf(binding.layoutPlayer4, binding.indicatorPlayer4, binding.tvPlayer4Name)
        ).forEach { (index, players) ->
            val joyStick = JoyStickManager2.joySticks[index]
            players.forEach { player ->
                player.isEnabled = joyStick != null
            }
            (players[2] as TextView).text = joyStick?.name ?: getString(R.string.i_joy_stick_disconnect)
        }
    }

    companion object {
        /**
         * Keys passed to default handling before test mode: the D-pad, A, B, Y, Back and Enter; X
         * and Start are not among them.
         */
        private fun isGamepadKey(keyCode: Int): Boolean = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_BUTTON_Y,
            KeyEvent.KEYCODE_BUTTON_A,
            KeyEvent.KEYCODE_BUTTON_B,
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_ENTER -> true
            else -> false
        }
    }
}
