package com.valranex.common.base

import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import com.blankj.utilcode.util.ThreadUtils
import com.valranex.common.gamepad.JoyStickManager2
import app.dispatch.TaskDispatcher

open class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
	/**
	 * 捕获按键事件并进行游戏手柄按键重映射
	 */
	final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
		val originalEvent:KeyEvent = event
		// When remapping yields a different event, it is handed to TaskDispatcher on ThreadUtils
		// and reported as handled without calling super.
		val remappedEvent:KeyEvent = JoyStickManager2.remapKeyEvent(event)

		if (remappedEvent != originalEvent) {
			ThreadUtils.runOnUiThread(TaskDispatcher(21, remappedEvent))
		} else {
			val handled:Boolean = super.onKeyDown(keyCode, event)
			// Unremapped events fall back to the Dialog default; its result is returned unchanged.
			if (!handled) return false
		}

		return true
	}

	/**
	 * 捕获按键释放事件并进行游戏手柄按键重映射
	 */
	final override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
		val originalEvent:KeyEvent = event
		val remappedEvent:KeyEvent = JoyStickManager2.remapKeyEvent(event)

		if (remappedEvent != originalEvent) {
			// Key release follows the same rule as key press so a remapped press never pairs with
			// an unremapped release.
			ThreadUtils.runOnUiThread(TaskDispatcher(21, remappedEvent))
		} else {
			val handled:Boolean = super.onKeyUp(keyCode, event)
			if (!handled) return false
		}

		return true
	}
}
