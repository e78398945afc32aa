/*
 * Applies filter choices to the host screen. Kind 0 casts the host to CoresActivity and shows the
 * items that support the chosen emulator. Any other kind casts it to FilterByEmuTypeActivity and
 * reapplies its category and language filters.
 */
package com.zenverex.emulator64.activities

import com.zenverex.emulator64.base.BaseActivity

class ListFilterCallback(val host: BaseActivity<*>, val kind: Int): (String?, String?, String?) -> Unit {
    override fun invoke(categoryId: String?, lang: String?, emuId: String?) {
        when (kind) {
            0 -> {
                (host as CoresActivity).apply {
                    this.selectedEmuId = emuId
                    // A null emuId shows all items; otherwise emuId must be a numeric string for
                    // toInt.
                    this.showItems(emuId?.let { id -> items.filter { item -> item.emuIds.contains(id.toInt()) } } ?: items)
                }
            }
            else -> {
                (host as FilterByEmuTypeActivity).let {
                    // Filters are reapplied only when category or language changed, keeping the
                    // current orderBy; emuId is not used on this path.
                    if (it.gameListParam.categoryId != categoryId || it.gameListParam.lang != lang) {
                        it.applyFilters(it.gameListParam.orderBy, categoryId, lang, null)
                    }
                }
            }
        }
    }
}
