/*
 * Loads pages by calling block with a 1-based page number and the requested load size. Any
 * exception becomes LoadResult.Error.
 */
package com.valranex.common.base

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.valranex.common.extension.logger

class BasePagingSource<T : Any>(
	@JvmField val block: suspend (Int, Int) -> List<T>?
) : PagingSource<Int, T>() {
	override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

	override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
		return try {
			//获取页码，默认为第一页
			val page = params.key ?: 1
			val response = block.invoke(page,params.loadSize)
			LoadResult.Page(
				data = response ?: emptyList(),
				prevKey = if (page == 1) null else page - 1,
				nextKey = if ((response?.size ?: 0) == params.loadSize) page + 1 else null
			)
		} catch (e: Exception) {
			e.printStackTrace()
			logger(this).log(Log.DEBUG, e.message.toString())
			LoadResult.Error(e)
		}
	}
}
