/*
 * Exposes a paged stream of DlGame items whose source comes from PagingSourceProvider, built with
 * 3 and this view model, and keeps a GamePagingParam state beside it.
 */
package com.zenverex.emulator64.vm

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import com.valranex.common.db.table.DlGame
import androidx.paging.cachedIn
import com.valranex.common.base.BaseViewModel
import com.zenverex.emulator64.entities.GamePagingParam
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * pagingFlow makes a new Pager on each call, and each resulting flow gets its own cache in
 * viewModelScope.
 */
class DbGamesViewModel : BaseViewModel() {

    /**
     * As a StateFlow, assigning a value equal to the current one emits nothing.
     */
    val paramFlow = MutableStateFlow(GamePagingParam())

    /**
     * Paged game list, cached in viewModelScope.
     */
    fun pagingFlow() = Pager(
        PagingConfig(
            pageSize = 20,
            prefetchDistance = 20,
            initialLoadSize = 20,
        ),
        pagingSourceFactory = { PagingSourceProvider(3, this).invoke() as PagingSource<Int, DlGame> }
    ).flow.cachedIn(viewModelScope)
}
