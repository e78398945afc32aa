/*
 * Runs one small UI step chosen by taskType on activity, which is cast to the class that step
 * expects. Types 0, 1 and 3 reset a tab strip to its first tab, and 2 toasts a response's msg.
 * Type 4 refreshes the cores update menu item, and any other type finishes the phone login screen.
 */
package com.zenverex.emulator64.activities

import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.BaseResp

/**
 * UI任务Runnable类
 * 按taskType分派不同的UI任务
 */
class UiTaskRunnable(val taskType: Int, val activity: Any) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> { // ArchivesInGameActivity 相关
                (activity as ArchivesInGameActivity).tabAdapter.value.setSelectedPosition(0)
            }
            1 -> { // ArchivesInGameActivity2 相关
                (activity as ArchivesInGameActivity2).tabAdapter.value.setSelectedPosition(0)
            }
            2 -> { // 显示消息Toast
                ToastUtils.showShort((activity as BaseResp<*>).msg)
            }
            3 -> { // CheatsInGameActivity 相关
                (activity as CheatsInGameActivity).tabAdapter.value.setSelectedPosition(0)
            }
            4 -> { // CoresActivity 相关
                val coresActivity = activity as CoresActivity
                val menuItem = coresActivity.updateMenuItem.value
                val coreItems = coresActivity.items
                // The item is enabled only when the list is non-empty and at least one core needs
                // updating. An empty list disables it.
                menuItem.isEnabled = coreItems.isNotEmpty() && coreItems.any { it.needUpdate }
            }
            else -> { // LoginByPhoneActivity 相关
                (activity as LoginByPhoneActivity).finish()
            }
        }
    }
}
