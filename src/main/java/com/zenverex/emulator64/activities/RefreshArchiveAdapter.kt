/*
 * Reloads the archive list's paging data; shared by all the activity's action callbacks.
 */
package com.zenverex.emulator64.activities

internal fun ArchiveOperateActivity.refreshArchiveAdapter() {
    adapter.refresh()
}
