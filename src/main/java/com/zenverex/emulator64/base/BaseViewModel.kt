/*
 * Gives each view model a lifecycle of its own, so lifecycle-aware observers can bind to the view
 * model instead of a screen.
 */
package com.zenverex.emulator64.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel(), LifecycleOwner {
    private val lifecycleRegistry by lazy { LifecycleRegistry(this) }

    /**
     * Moves straight to resumed while it is built, so observers added later start receiving
     * updates at once.
     */
    init {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    /**
     * Final so subclasses cannot skip the destroy event, which is what detaches every observer
     * bound to this lifecycle.
     */
    final override fun onCleared() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    final override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }
}
