package com.valranex.common.extension

import android.graphics.BitmapFactory
import android.graphics.Outline
import android.util.Base64
import android.view.View
import android.text.SpannableStringBuilder
import android.view.ViewOutlineProvider
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.R
import com.github.nukc.stateview.StateView
import ui.pagingstate.PagingStateObserver

/**
 * 共享的默认 RequestOptions，使用前会先复制
 */
private val placeholderOptions = RequestOptions()
    .placeholder(R.drawable.load_fail)

/**
 * 加载图片，url 为空时显示传入的占位图
 */
fun ImageView.loadImage(url: String?, @DrawableRes placeholderRes: Int) {
    if (url.isNullOrEmpty()) {
        setImageResource(placeholderRes)
        return
    }

    // Everything up to the first comma is the data URL header and is removed before decoding.
    if (url.startsWith("data:")) {
        // 处理 Base64 图片数据
        val base64Data = url.substringAfter(",")
        val decodedBytes = Base64.decode(base64Data, Base64.DEFAULT)
        // decodeByteArray returns null for undecodable bytes, which leaves the view with no image.
        setImageBitmap(BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size))
    } else {
        // 使用传入的占位图
        val options = placeholderOptions.clone().placeholder(placeholderRes)

        Glide.with(context)
            .load(url)
            .apply(options)
            .into(this)
    }
}

fun EditText.moveCursorToEnd() {
    val length = this.length()
    this.setSelection(length)
}

fun PagingDataAdapter<*, *>.refreshAndScrollToFirstItem(
    recyclerView: RecyclerView
) {
    // The refresh runs on every call; only the scroll to the top is deduplicated by the tag.
    refresh()

    // 防止重复触发滚动监听
    if (recyclerView.getTag(R.id.common_is_scrolling_to_first) != null) {
        return
    }
    // The tag marks a pending scroll and is cleared once the listener fires.
    recyclerView.setTag(R.id.common_is_scrolling_to_first, 1)

    // lateinit lets the lambda refer to itself, so it can unregister after the first idle state
    // that follows the refresh load.
    var refreshStarted = false
    lateinit var listener: (CombinedLoadStates) -> Unit
    listener = { states ->
        if (states.refresh is LoadState.Loading) {
            refreshStarted = true
        } else if (refreshStarted && states.isIdle) {
            // Waiting for idle means position 0 belongs to the refreshed data.
            recyclerView.scrollToPosition(0)

            recyclerView.setTag(R.id.common_is_scrolling_to_first, null)
            removeLoadStateListener(listener)
        }
    }

    addLoadStateListener(listener)
}

/**
 * 设置强行改变Toolbar指定的内容颜色
 */
fun Toolbar.setActionItemTextColor(itemId: Int) {
    // The lookup is null when the item is not shown as an action view, for example when it sits in
    // overflow, and then nothing changes.
    val menuItemView = findViewById<ActionMenuItemView>(itemId)
    menuItemView?.setTextColor(
        ContextCompat.getColor(context, R.color.common_white)
    )
}

/**
 * 设置具有防抖功能的 View.OnClickListener 监听器。
 *
 * 此扩展函数允许您为任何视图设置一个 OnClickListener，并自动应用防抖机制，
 * 以防止在短时间内对视图进行多次快速重复点击。
 *
 * @param listener 实际的 View.OnClickListener 实例。它的 onClick 方法将在防抖检查通过后被调用。
 *
 * 使用示例：
 * ```
 * val myButton: Button = findViewById(R.id.my_button)
 * myButton.setDebouncedClickListener {
 *     // 此处的代码只有在未处于防抖状态时才会执行
 *     println("按钮被点击了！")
 * }
 * ```
 *
 * 注意：
 * - 防抖间隔为 1000 毫秒，由 `ClickUtils.applySingleDebouncing(View, Long, View.OnClickListener)` 实现。
 */
fun View.setDebouncedClickListener(listener: View.OnClickListener) {
    ClickUtils.applySingleDebouncing(this, 1000L, listener)
}

/**
 * 快捷设置 View 及子类的四个角的圆角
 * @param radius 圆角半径
 */
fun View.setRadius(radius: Int) {
    // The outline reads the view's current width and height on each request, so the corners follow
    // size changes.
    this.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }
    // Without clipping, the outline would only shape shadows and content would keep square
    // corners.
    this.clipToOutline = true
}

/**
 * 快捷设置分页列表适配器与状态联动
 *
 * 主要功能：
 * 1. 将分页适配器与 RecyclerView 绑定（仅在尚未设置适配器时）
 * 2. 集成 StateView 实现状态切换与重试响应
 *
 * @param adapter 使用 androidx.paging 分页库实现的适配器
 * @param stateView 关联的 StateView，为 null 时注入一个新的 StateView
 *
 * 使用示例：
 * ```
 * binding.listView.stateAdapter(
 *   // 自定义适配器
 *   adapter = NewsAdapter().apply {
 *     ...
 *   }
 * )
 *
 * ...
 *
 * // 提交数据
 * adapter.submitData(lifecycle, it)
 * ```
 *
 * 注意：
 * 此扩展函数依赖于 StateView 库
 */
fun RecyclerView.stateAdapter(
    adapter: PagingDataAdapter<*, *>,
    stateView: StateView? = null
) {
    // An existing adapter makes this a no-op, so repeated calls never stack retry or state
    // listeners.
    if (this.adapter == null) {
        this.adapter = adapter
        val activeStateView = stateView ?: StateView.inject(this)

        // 设置 StateView 的重试监听
        activeStateView.onRetryClickListener = (object : StateView.OnRetryClickListener {
            override fun onRetryClick() {
                // 调用 PagingDataAdapter 的 retry 方法，触发重新加载数据
                adapter.retry()
            }
        })
        // 添加状态监听器
        adapter.addLoadStateListener(
            PagingStateObserver(this, activeStateView, adapter, null)
        )
    }
}

/**
 * 将列表数据更新到适配器中。
 * 首次调用时会初始化通用空布局，之后的调用只提交数据。
 *
 * @param T                 Any              列表数据的项类型。
 * @param VH                RecyclerView.ViewHolder 列表项绑定的视图类型。
 * @param list              List<T>?         适配的数据集合，可为 null。
 * 使用示例：
 * ```
 * adapter.setListData(items)
 * ```
 */
fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.setListData(list: List<T>?) {
    if (this.stateView == null) {
        // 打开空态布局加载
        this.isStateViewEnable = true
        val layoutResId = context
        // 使用通用空视图
        this.setStateViewLayout(layoutResId, R.layout.layout_common_data_empty)
    }

    this.submitList(list)
}

/**
 * 设置数据并通过 StateView 切换列表的内容与空数据状态。
 *
 * 未传入 stateView 时，优先复用 RecyclerView 上以 tag 缓存的 StateView，没有则注入一个新的并缓存。
 *
 * @param T Any 列表数据的项类型。
 * @param VH RecyclerView.ViewHolder 列表项绑定的视图类型。
 * @param data List<T>? 适配的数据集合，可为 null。
 * @param stateView StateView? 关联的 StateView，可为 null。
 *
 * 使用示例：
 * ```kotlin
 * // 提交空列表，显示空数据状态
 * adapter.setListWithState(
 *  stateView = null,
 *  data = emptyList<String>(),
 * )
 *
 * // 提交非空数据，展示列表内容
 * adapter.setListWithState(
 *  stateView = null,
 *  data = listOf("Item 1", "Item 2", "Item 3")
 * )
 * ```
 */
fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.setListWithState(
    data: List<T>?,
    stateView: StateView?
) {
    val activeStateView = stateView ?: (this.recyclerView.getTag(R.id.state_view_tag) as? StateView)
    ?: StateView.inject(this.recyclerView).also { this.recyclerView.setTag(R.id.state_view_tag, it) }

    this.submitList(data)

    // A null list and an empty list take the same branch.
    if (!data.isNullOrEmpty()) {
        activeStateView.showContent()
    } else {
        activeStateView.showEmpty()
    }
}

/*
 * The helpers above under the names their callers use.
 */

fun RecyclerView.bindAdapter(adapter: PagingDataAdapter<*, *>, stateView: StateView? = null) = stateAdapter(adapter, stateView)

@JvmName("bindAdapterOf")
fun bindAdapter(recyclerView: RecyclerView, adapter: PagingDataAdapter<*, *>, stateView: StateView?) =
    recyclerView.stateAdapter(adapter, stateView)

fun RecyclerView.setupAdapter(adapter: PagingDataAdapter<*, *>) = stateAdapter(adapter)

fun RecyclerView.setup(adapter: PagingDataAdapter<*, *>) = stateAdapter(adapter)

fun RecyclerView.setupStateAdapter(adapter: PagingDataAdapter<*, *>) = stateAdapter(adapter)

fun setupPagingAdapter(recyclerView: RecyclerView, adapter: PagingDataAdapter<*, *>) = recyclerView.stateAdapter(adapter)

fun PagingDataAdapter<*, *>.refreshAdapter(recyclerView: RecyclerView) = refreshAndScrollToFirstItem(recyclerView)

fun PagingDataAdapter<*, *>.scrollToTopOnRefresh(recyclerView: RecyclerView) = refreshAndScrollToFirstItem(recyclerView)

fun refreshPaging(adapter: PagingDataAdapter<*, *>, recyclerView: RecyclerView) = adapter.refreshAndScrollToFirstItem(recyclerView)

fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.submitItems(list: List<T>?, stateView: StateView? = null) =
    setListWithState(list, stateView)

fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.bindItems(list: List<T>?, stateView: StateView?) =
    setListWithState(list, stateView)

fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.refreshData(list: List<T>?, stateView: StateView?) =
    setListWithState(list, stateView)

fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.updateAdapterData(list: List<T>?, stateView: StateView?) =
    setListWithState(list, stateView)

fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.setArchives(list: List<T>?, stateView: StateView?) =
    setListWithState(list, stateView)

fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.bindListWithState(list: List<T>?, stateView: StateView?) =
    setListWithState(list, stateView)

fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.updateData(list: List<T>?) = setListData(list)

fun Toolbar.addMenuItem(itemId: Int) = setActionItemTextColor(itemId)

fun Toolbar.refreshMenuItem(itemId: Int) = setActionItemTextColor(itemId)

fun Toolbar.setupMenuItem(itemId: Int) = setActionItemTextColor(itemId)

fun Toolbar.setupToolbar(itemId: Int) = setActionItemTextColor(itemId)

fun initToolbar(toolbar: Toolbar, itemId: Int) = toolbar.setActionItemTextColor(itemId)

fun Toolbar.setToolbarNavigationIcon(@DrawableRes resId: Int) = setNavigationIcon(resId)

fun View.setClickAction(listener: View.OnClickListener) = setDebouncedClickListener(listener)

fun createSpannable(colorId: Int, text: String, highlight: String?): SpannableStringBuilder = text.highlight(colorId, highlight)

fun buildMentionText(colorId: Int, text: String, highlight: String?): SpannableStringBuilder = text.highlight(colorId, highlight)

fun ImageView.load(url: String?, @DrawableRes placeholderRes: Int) = loadImage(url, placeholderRes)

fun PagingDataAdapter<*, *>.reload(recyclerView: RecyclerView) = refreshAndScrollToFirstItem(recyclerView)
