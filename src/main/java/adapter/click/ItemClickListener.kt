package adapter.click

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * Forwards a click to the adapter: kind 0 goes to the item click listener,
 * any other kind to the child click listener registered for the view's id.
 */
class ItemClickListener(val holder: RecyclerView.ViewHolder, val adapter: BaseQuickAdapter<*, *>, val kind: Int) :
	View.OnClickListener {
	/**
	 * Clicks from a holder that is no longer bound (position -1) are dropped, so listeners never
	 * see a stale position.
	 */
	override fun onClick(view: View) {
		when (kind) {
			0 -> {
				val position = this.holder.bindingAdapterPosition
				if (position == -1) return
				this.adapter.b?.b(this.adapter, view, position)
			}

			else -> {
				val position = this.holder.bindingAdapterPosition
				if (position == -1) return
				// The child listener is looked up by the clicked view's id, so one instance can
				// serve any child view.
				this.adapter.c?.get(view.id)?.a(this.adapter, view, position)
			}
		}
	}
}
