/*
 * Passes each PagingData from the archive flow to the fragment's adapter. submitData suspends
 * while that generation of data is active.
 */
package com.zenverex.emulator64.adapter

import androidx.paging.PagingData
import com.valranex.common.db.table.Archive
import kotlinx.coroutines.flow.FlowCollector

class PagingDataCollector(val fragment: AutoArchiveFragment) : FlowCollector<PagingData<Archive>> {

    override suspend fun emit(value: PagingData<Archive>) {
        fragment.adapter.submitData(value)
    }

}
