/*
 * Handles menu-item clicks for several activities, with type choosing the activity class and the
 * action. Every branch returns true, so the click counts as handled even when nothing is done.
 * Types 0, 1 and 3 rerun a view setup in the lifecycle scope. Type 2 runs a core update only when
 * one is needed, 4 asks before clearing archives, 5 opens the cheat editor, and any other type
 * shows the filter dialog. Each branch casts activity, so type and activity must match.
 */
package com.zenverex.emulator64.activities

import android.content.Intent
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.dialogs.FilterTypeAndLangDialog
import com.zenverex.emulator64.utils.XJUtils
import kotlinx.coroutines.launch

/**
 * 菜单项点击监听器
 * 按type分派到不同Activity的处理逻辑
 */
class MenuItemClickHandler(
    val activity: BaseActivity<*>,
    val type: Int // 用于区分不同的Activity和菜单项
) : MenuItem.OnMenuItemClickListener {
    
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (type) {
            0 -> { // ArchivesInGameActivity 的菜单
                activity as ArchivesInGameActivity
                activity.lifecycleScope.launch { activity.initViewArchives(this) }
                true
            }

            1 -> { // ArchivesInGameActivity2 的菜单
                activity as ArchivesInGameActivity2
                activity.lifecycleScope.launch { activity.initViewArchives2(this) }
                true
            }
            
            2 -> { // CoresActivity 的更新菜单
                activity as CoresActivity
                val items = activity.coresAdapter().items
                // any returns false for an empty list, so no update starts when there are no
                // cores.
                val needUpdate = items.any { it.needUpdate }
                if (needUpdate) {
                    activity.lifecycleScope.launch { activity.coresUpdate(this) }
                }
                true
            }
            
            3 -> { // OpCheatsInGameActivity 的菜单
                activity as OpCheatsInGameActivity
                activity.lifecycleScope.launch { activity.initViewCheats(this) }
                true
            }
            
            4 -> { // ArchiveOperateActivity 的菜单，列表不为空时弹出确认对话框
                activity as ArchiveOperateActivity
                val adapter = activity.archiveAdapter()
                // With zero items no dialog is shown. On confirm, DialogConfirmAction type 0
                // handles the result.
                if (adapter.itemCount != 0) {
                    XJUtils.showMessageDialog(R.string.clean_archive_confirm, DialogConfirmAction(0, activity))
                }
                true
            }
            
            5 -> { // CheatsInGameActivity 的菜单，打开OpCheatsInGameActivity
                activity as CheatsInGameActivity
                val intent = Intent(activity, OpCheatsInGameActivity::class.java)
                    .putExtra("emuId", activity.gameInfo().emuId)
                activity.opCheatsLauncher.launch(intent)
                true
            }
            
            else -> { // FilterByEmuTypeActivity 的筛选菜单
                activity as FilterByEmuTypeActivity
                val byEmuTypeFilter = activity.lazyLoader.value as FilterTypeAndLangDialog
                val gameListParam = activity.gameListParam
                // The dialog is marked with the current categoryId and lang before it is shown, so
                // it opens with those entries selected. null is passed as the third argument.
                byEmuTypeFilter.markSelected(
                    gameListParam.categoryId,
                    gameListParam.lang,
                    null
                )
                (activity.lazyLoader.value as FilterTypeAndLangDialog).show()
                true
            }
        }
    }
}
