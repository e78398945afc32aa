// Stand-in for StateView (com.github.nukc.stateview, not served): an invisible view that shows loading/empty/retry layouts in its place over the content.
package com.github.nukc.stateview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

open class StateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    fun interface OnRetryClickListener {
        fun onRetryClick()
    }

    var emptyResource: Int = 0
    var retryResource: Int = 0
    var loadingResource: Int = 0

    var onRetryClickListener: OnRetryClickListener? = null

    private var emptyView: View? = null
    private var retryView: View? = null
    private var loadingView: View? = null

    init {
        visibility = GONE
        setWillNotDraw(true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }

    fun showContent() {
        emptyView?.visibility = GONE
        retryView?.visibility = GONE
        loadingView?.visibility = GONE
    }

    fun showEmpty(): View {
        val view = emptyView ?: createView(emptyResource, "No data").also { emptyView = it }
        return show(view)
    }

    fun showRetry(): View {
        val view = retryView ?: createView(retryResource, "Failed to load, tap to retry").also { created ->
            retryView = created
            created.setOnClickListener {
                val listener = onRetryClickListener ?: return@setOnClickListener
                showLoading()
                created.postDelayed({ listener.onRetryClick() }, 400L)
            }
        }
        return show(view)
    }

    fun showLoading(): View {
        val view = loadingView ?: createView(loadingResource, null).also { loadingView = it }
        return show(view)
    }

    private fun show(view: View): View {
        for (state in arrayOf(emptyView, retryView, loadingView)) {
            if (state != null && state !== view) state.visibility = GONE
        }
        view.visibility = VISIBLE
        return view
    }

    private fun createView(layoutResource: Int, text: String?): View {
        val parent = parent as? ViewGroup
        val view = if (layoutResource != 0) {
            LayoutInflater.from(context).inflate(layoutResource, parent, false)
        } else {
            FrameLayout(context).apply {
                isClickable = true
                val child = if (text == null) ProgressBar(context) else TextView(context).apply { setText(text) }
                addView(child, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
        }
        if (parent != null) {
            val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            parent.addView(view, parent.indexOfChild(this), params)
        }
        return view
    }

    companion object {

        @JvmStatic
        fun inject(activity: Activity): StateView =
            inject(activity.findViewById<View>(android.R.id.content) as ViewGroup)

        @JvmStatic
        fun inject(parent: ViewGroup): StateView = inject(parent as View)

        @JvmStatic
        fun inject(view: View): StateView {
            val stateView = StateView(view.context)
            val matchParent = ViewGroup.LayoutParams.MATCH_PARENT
            if (view is FrameLayout || view is RelativeLayout || view is ConstraintLayout || view is CoordinatorLayout) {
                (view as ViewGroup).addView(stateView, ViewGroup.LayoutParams(matchParent, matchParent))
                return stateView
            }
            val parent = view.parent as? ViewGroup
            if (parent == null) {
                if (view is ViewGroup) view.addView(stateView, ViewGroup.LayoutParams(matchParent, matchParent))
                return stateView
            }
            // The content sits in a layout that cannot overlay views: wrap it in a FrameLayout that also holds the state views.
            val index = parent.indexOfChild(view)
            val params = view.layoutParams
            parent.removeViewAt(index)
            val wrapper = FrameLayout(view.context)
            wrapper.addView(view, FrameLayout.LayoutParams(matchParent, matchParent))
            wrapper.addView(stateView, FrameLayout.LayoutParams(matchParent, matchParent))
            parent.addView(wrapper, index, params)
            return stateView
        }
    }
}
