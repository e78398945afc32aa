/*
 * Forwards a clicked archive to the fragment's page listener, doing nothing when that listener is
 * null.
 */
package com.zenverex.emulator64.adapter

import com.valranex.common.db.table.Archive

class ArchiveClickRelay(private val fragment: AutoArchiveFragment) : Function1<Archive, Unit> {
    override fun invoke(archive: Archive) {
        fragment.pageListener?.onPageChanged(archive)
    }
}
