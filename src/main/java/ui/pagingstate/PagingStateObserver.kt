/*
 * Maps the refresh load state of a Paging adapter onto a StateView, acting as a function that
 * receives each CombinedLoadStates. Finished refreshes show content or empty, running refreshes
 * show loading, and failures hide the list, log the stack trace and show retry.
 */
package ui.pagingstate

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ThrowableUtils
import com.github.nukc.stateview.StateView
import com.valranex.common.extension.logger
import com.valranex.common.utils.XJUtils2

class PagingStateObserver<T : Any>(private val recyclerView: RecyclerView, private val stateView: StateView, private val pagingAdapter: PagingDataAdapter<T, *>, private val onEmpty: ((StateView) -> Unit)?) : (CombinedLoadStates) -> Unit {
	override fun invoke(combinedLoadStates: CombinedLoadStates) {
		when (val refreshState = combinedLoadStates.refresh) {
			is LoadState.NotLoading -> {
				recyclerView.setVisibility(View.VISIBLE)

				// onEmpty runs before showEmpty so it can configure the StateView first.
				if (pagingAdapter.getItemCount() == 0) {
					onEmpty?.invoke(stateView)
					stateView.showEmpty()
				} else stateView.showContent()
			}

			is LoadState.Loading -> stateView.showLoading()

			is LoadState.Error -> {
				recyclerView.setVisibility(View.INVISIBLE)

				logger(recyclerView).e("adapter load state error: ${ThrowableUtils.getFullStackTrace(refreshState.error)}")
				stateView.showRetry()
				// The common error handler is posted to the UI thread.
				ThreadUtils.runOnUiThread { XJUtils2.fireCommonHttpError(refreshState.error, stateView) }
			}
		}
	}
}
