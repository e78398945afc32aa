package com.zenverex.emulator64.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import com.valranex.common.base.BaseViewModel
import com.valranex.common.entities.Classify
import com.valranex.common.entities.IGameInfo
import com.valranex.common.utils.ChannelUtils
import com.zenverex.emulator64.entities.HttpGameListParam
import kotlinx.coroutines.flow.MutableStateFlow

class GamesViewModel : BaseViewModel() {

    /**
     * fetchGamesPage reads this value at load time, so a change applies from the next load.
     */
    val paramFlow = MutableStateFlow(HttpGameListParam())

    /**
     * Incremented each time a page with data has been loaded.
     */
    val loadCount = MutableLiveData(0)

    /**
     * Filter groups taken from the last loaded page.
     */
    val classifyGroups = ArrayList<Classify>()
    /**
     * Refilled by each page load, so they reflect only the most recent page.
     */
    val emulatorGroups = ArrayList<Classify>()
    val languageGroups = ArrayList<Classify>()

    /**
     * Emulator ids sent when a request does not name one.
     */
    val defaultEmulatorIds: List<Int> by lazy { ChannelUtils.channelApp.emuGroups().flatMap { it.toList() }.map { it.id } }

    /**
     * Replaces the whole parameter set; fields are not merged with the old value.
     */
    fun setParamFlow(param: HttpGameListParam) {
        paramFlow.value = param
    }

    /**
     * Paged game list, cached in viewModelScope.
     */
    fun pagingFlow() = Pager(
        PagingConfig(
            pageSize = 30,
            prefetchDistance = 30,
            initialLoadSize = 30,
        ),
        pagingSourceFactory = { PagingSourceProvider(1, this).invoke() as PagingSource<Int, IGameInfo> }
    ).flow.cachedIn(viewModelScope)
}
