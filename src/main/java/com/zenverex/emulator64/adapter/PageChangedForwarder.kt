/*
 * Forwards a row's page-change archive to the fragment's PageChangedListener, and drops it when
 * there is none.
 */
package com.zenverex.emulator64.adapter

import com.valranex.common.db.table.Archive

class PageChangedForwarder(private val fragment: MyArchiveFragment) : (Archive) -> Unit {
    override fun invoke(project: Archive) {
        fragment.pageChangedListener?.onPageChanged(project)
    }

}
