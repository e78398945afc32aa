/*
 * Factory for four lazily built HomeFragment parts, picked by kind: the list adapter, the state
 * view, the grid layout manager and the home ad dialog binding. Each invoke builds a new object
 * and returns it as Any, so it must be cast to the type its kind returns.
 */
package com.zenverex.emulator64.fragment

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBindings
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.HomeAdapter
import com.zenverex.emulator64.databinding.DialogHomeAdBinding

// Builds the lazily created parts of HomeFragment, picked by kind
class HomeFragmentSupplier(val fragment: HomeFragment, val kind: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Method references send the adapter's item and sub-item clicks back to the
                // fragment.
                val onAdapterItemClickedListener = fragment::onAdapterItemClicked
                val onSubAdapterItemClickedListener = fragment::onSubAdapterItemClicked
                return HomeAdapter(onAdapterItemClickedListener, onSubAdapterItemClickedListener)
            }

            1 -> {
                // The StateView goes into the root of the fragment's binding, and its retry button
                // is handled by HomeStateRetryListener.
                val stateView = StateView.inject(fragment.inflateBinding().root)
                stateView.setOnRetryClickListener(HomeFragment.HomeStateRetryListener(fragment))
                return stateView
            }

            2 -> {
                // Five columns, and the span lookup decides how many of them each item spans.
                val layoutManager = GridLayoutManager(fragment.context, 5)
                layoutManager.spanSizeLookup = HomeLayoutSpanLookup(fragment)
                return layoutManager
            }

            else -> {
                // The root is passed only for layout params; attachToRoot false leaves the
                // inflated view unattached.
                val rootView =
                    LayoutInflater.from(fragment.context).inflate(R.layout.dialog_home_ad, fragment.inflateBinding().root, false)
                // i holds the id of the view being checked, so the exception names the first
                // required child that is missing; all three must exist to build the binding.
                var i = 2131362289
                val imageFilterView = ViewBindings.findChildViewById(rootView, 2131362289) as ImageFilterView?
                if (imageFilterView != null) {
                    i = 2131362296
                    val image2 = ViewBindings.findChildViewById(rootView, 2131362296) as ImageView?
                    if (image2 != null) {
                        i = 2131363050
                        val textView = ViewBindings.findChildViewById(rootView, 2131363050) as TextView?
                        if (textView != null) {
                            return DialogHomeAdBinding(rootView as ConstraintLayout, imageFilterView, image2, textView)
                        }
                    }
                }

                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i))
            }
        }
    }
}
