/*
 * Pages the favorite list: BasePagingSource turns page requests into fetchFavoritePage calls, and
 * the Pager's flow is cached in viewModelScope.
 */
package com.zenverex.emulator64.vm

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.valranex.common.base.BasePagingSource
import com.valranex.common.base.BaseViewModel

/**
 * The factory lambda yields a fresh source whenever paging invalidates the old one.
 */
class GameFavoriteViewModel : BaseViewModel() {

    /**
     * Paged favourite list, cached in viewModelScope.
     */
    fun list() = Pager(
        PagingConfig(pageSize = 20, initialLoadSize = 20),
        pagingSourceFactory = { BasePagingSource { page, size -> fetchFavoritePage(page, size) } }
    ).flow.cachedIn(viewModelScope)
}
