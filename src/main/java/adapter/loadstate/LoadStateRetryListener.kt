/*
 * Turns a click on a trailing load-state view into a retry of the failed load; both kind values
 * invoke the same retry.
 */
package adapter.loadstate

import android.view.View
import com.chad.library.adapter4.loadState.trailing.DefaultTrailingLoadStateAdapter

class LoadStateRetryListener(val adapter: DefaultTrailingLoadStateAdapter, val kind: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when (kind) {
			0 -> this.adapter.invokeFailRetry()
			else -> this.adapter.invokeFailRetry()
		}
	}
}
