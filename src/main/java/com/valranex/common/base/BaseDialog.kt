/*
 * Dialog base class that runs every key press and release through JoyStickManager2.remapKeyEvent.
 * When the result is not equal to the incoming event, the remapped event is posted on the UI
 * thread to the top-most window view through an input connection, and the key counts as handled.
 * Otherwise the stock Dialog handling runs and its result is returned.
 */
package com.valranex.common.base

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inspector.WindowInspector
import com.blankj.utilcode.util.ThreadUtils
import com.valranex.common.extension.logger
import com.valranex.common.gamepad.JoyStickManager2

open class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
	/**
	 * 捕获按键事件并进行游戏手柄按键重映射
	 */
	final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
		val originalEvent:KeyEvent = event
		val remappedEvent:KeyEvent = JoyStickManager2.remapKeyEvent(event)

		if (remappedEvent != originalEvent) {
			// The remapped event goes to the top window's view rather than this dialog, while the
			// original is consumed by returning true.
			ThreadUtils.runOnUiThread { sendToTopView(remappedEvent) }
		} else {
			val handled:Boolean = super.onKeyDown(keyCode, event)
			if (!handled) return false
		}

		return true
	}

	/**
	 * 捕获按键释放事件并进行游戏手柄按键重映射
	 */
	final override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
		// Mirrors onKeyDown, so releases are remapped and routed the same way as presses.
		val originalEvent:KeyEvent = event
		val remappedEvent:KeyEvent = JoyStickManager2.remapKeyEvent(event)

		if (remappedEvent != originalEvent) {
			ThreadUtils.runOnUiThread { sendToTopView(remappedEvent) }
		} else {
			val handled:Boolean = super.onKeyUp(keyCode, event)
			if (!handled) return false
		}

		return true
	}

	/**
	 * Sends the event to the top window view through an input connection (the one kept in the
	 * view's tag, else a new non-editor one).
	 */
	private fun sendToTopView(event: KeyEvent) {
		// From API 29 the public WindowInspector lists window views, and the last one is taken as
		// the top. Older versions read WindowManagerGlobal's private mViews list by reflection,
		// where any failure is logged and yields null.
		val view: View? = if (Build.VERSION.SDK_INT >= 29) {
			WindowInspector.getGlobalWindowViews().lastOrNull()
		} else {
			try {
				val global = Class.forName("android.view.WindowManagerGlobal")
				val views = global.getDeclaredField("mViews").apply { isAccessible = true }
					.get(global.getMethod("getInstance").invoke(null)) as List<*>
				views.lastOrNull() as? View
			} catch (t: Exception) {
				logger().e(t.message)
				null
			}
		}
		if (view == null) {
			logger().e("top view is null(" + Build.VERSION.SDK_INT + ")")
			return
		}
		val inputConnection = view.tag as? BaseInputConnection ?: BaseInputConnection(view, false)
		inputConnection.sendKeyEvent(event)
	}
}
