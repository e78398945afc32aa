/*
 * Resolves one implementation per channel interface through java.util.ServiceLoader and keeps it
 * in a lazy delegate, so the provider lookup runs only on first access. Kotlin's default lazy mode
 * is synchronized, so concurrent first reads still get a single instance. The public properties
 * and the load* functions read the same lazies and therefore return the same object. If no
 * provider is registered for an interface, it[0] throws IndexOutOfBoundsException on first access.
 * getChannelProxy applies the same selection rule to any type but does not cache its result.
 */
package com.valranex.common.utils

import com.valranex.common.channel.IAd
import com.valranex.common.channel.IChannelApp
import com.valranex.common.channel.IChannelCore
import com.valranex.common.channel.IChannelLogin
import com.valranex.common.channel.IChannelRegion
import com.valranex.common.channel.IChannelView
import com.valranex.common.channel.IHttp
import com.valranex.common.channel.IUser
import java.util.ServiceLoader

object ChannelUtils {
    // each channel prefers an implementation outside "commonImpl" and falls back to the first one found
    private val channelCoreDelegate = lazy {
        // toList() iterates the whole loader, which constructs every registered provider even
        // though only one is kept.
        ServiceLoader.load(IChannelCore::class.java).toList().let {
            it.firstOrNull {
                // This is a substring test on the fully qualified class name, so "commonImpl"
                // anywhere in the package or class name excludes a provider.
                !it.javaClass.name.contains("commonImpl")
            } ?: it[0]
        }
    }

    val channelCore:IChannelCore by channelCoreDelegate

    private val channelHttpDelegate = lazy {
        ServiceLoader.load(IHttp::class.java).toList().let {
            it.firstOrNull {
                !it.javaClass.name.contains("commonImpl")
            } ?: it[0]
        }
    }
    val channelHttp:IHttp by channelHttpDelegate

    private val channelUserDelegate = lazy {
        ServiceLoader.load(IUser::class.java).toList().let {
            it.firstOrNull {
                !it.javaClass.name.contains("commonImpl")
            } ?: it[0]
        }
    }
    val channelUser:IUser by channelUserDelegate

    private val channelAppDelegate = lazy {
        ServiceLoader.load(IChannelApp::class.java).toList().let {
            it.firstOrNull {
                !it.javaClass.name.contains("commonImpl")
            } ?: it[0]
        }
    }
    val channelApp:IChannelApp by channelAppDelegate

    private val channelViewDelegate = lazy {
        ServiceLoader.load(IChannelView::class.java).toList().let {
            it.firstOrNull {
                !it.javaClass.name.contains("commonImpl")
            } ?: it[0]
        }
    }
    val channelView:IChannelView by channelViewDelegate

    /**
     * Because T is reified, its class is known at the call site; each call starts a new
     * ServiceLoader scan and builds new provider instances.
     */
    inline fun <reified T : Any> getChannelProxy():T {
        return ServiceLoader.load(T::class.java).toList().let {
            it.firstOrNull {
                !it.javaClass.name.contains("commonImpl")
            } ?: it[0]
        }
    }

    private val channelAdDelegate = lazy {
        ServiceLoader.load(IAd::class.java).toList().let {
            it.firstOrNull {
                !it.javaClass.name.contains("commonImpl")
            } ?: it[0]
        }
    }
    val channelAd:IAd by channelAdDelegate

    private val channelLoginDelegate = lazy {
        ServiceLoader.load(IChannelLogin::class.java).toList().let {
            it.firstOrNull {
                !it.javaClass.name.contains("commonImpl")
            } ?: it[0]
        }
    }
    val channelLogin:IChannelLogin by channelLoginDelegate

    private val channelRegionDelegate = lazy {
        ServiceLoader.load(IChannelRegion::class.java).toList().let {
            it.firstOrNull {
                !it.javaClass.name.contains("commonImpl")
            } ?: it[0]
        }
    }
    val channelRegion:IChannelRegion by channelRegionDelegate

    /** The loaders behind the channel lazies, under the names the callers use. */
    fun loadCore(): IChannelCore = channelCoreDelegate.value
    fun loadHttp(): IHttp = channelHttpDelegate.value
    fun loadUser(): IUser = channelUserDelegate.value
    fun loadApp(): IChannelApp = channelAppDelegate.value
    fun loadView(): IChannelView = channelViewDelegate.value
    fun loadAd(): IAd = channelAdDelegate.value
    fun loadLogin(): IChannelLogin = channelLoginDelegate.value
    fun loadRegion(): IChannelRegion = channelRegionDelegate.value
}
