/*
 * Base for fragments whose ViewBinding is built lazily by the subclass's createBinding the first
 * time binding.value is read. onCreateView is final. It builds the binding and makes an optional
 * finish view and the toolbar navigation finish the host activity. When the toolbar menu is a
 * MenuBuilder, it also makes optional menu icons visible.
 */
package com.valranex.libaidoo.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.valranex.common.base.IBase
import com.valranex.common.extension.setOnSafeClickListener
import com.valranex.libaidoo.R

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseFragment<VB : ViewBinding> : Fragment(), IBase {
    /**
     * The lazy delegate belongs to the fragment instance, so createBinding runs at most once per
     * fragment.
     */
    val binding: Lazy<VB> = lazy {
        createBinding()
    }

    abstract fun createBinding(): VB

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = binding
        val finishBtn = binding.value.root.findViewById<View>(R.id.finish)
        // activity is null once the fragment is detached, so a click at that point does nothing.
        finishBtn?.setOnSafeClickListener { activity?.finish() }

        val toolbar = binding.value.root.findViewById<Toolbar?>(R.id.toolbar)
        toolbar?.let {
            it.setNavigationOnClickListener { activity?.finish() }
            val menu = it.menu
            // The safe cast means optional icons are only turned on when the menu really is a
            // MenuBuilder. Otherwise the menu is left as it is.
            val builder = menu as? MenuBuilder
            builder?.let { menuBuilder ->
                menuBuilder.setOptionalIconsVisible(true)
            }
        }

        return binding.value.root
    }

}
