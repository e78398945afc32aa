/*
 * Thin one-line wrappers that forward to setOnClickListener, setPadding, ClickUtils, Glide or
 * Base64, so aliases of one helper behave identically. Top-level functions taking the view first
 * would compile to the same static signature as the matching extension, hence the @JvmName
 * renames. Worked examples: encode() turns "hi" into "aGk=". encodeDurations() turns 90 into
 * "OTA=". cleanEmojis() turns "ok👍" into "ok". Nothing here keeps state.
 */
package com.valranex.common.extension

import android.graphics.Outline
import android.util.Base64
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.elvishew.xlog.Logger

/*
 * View, text and logging helpers under the names their callers use.
 */

/** Plain click listener. */
fun View.onClick(listener: View.OnClickListener) = setOnClickListener(listener)

/**
 * Without this name it would clash on the JVM with View.onClick: both would become static
 * onClick(View, OnClickListener) in the same class.
 */
@JvmName("onClickOf")
fun onClick(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)

fun View.setOnClick(listener: View.OnClickListener) = setOnClickListener(listener)

/**
 * Avoids the same clash, here with the View.setOnClick extension.
 */
@JvmName("setOnClickOf")
fun setOnClick(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)

fun setOnViewClick(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)

fun View.click(listener: View.OnClickListener) = setOnClickListener(listener)

/** For callers that pass an action that does not take the view, e.g. `dialog::dismiss`. */
fun View.click(action: () -> Unit) = setOnClickListener { action() }

fun View.bindClick(listener: View.OnClickListener) = setOnClickListener(listener)

fun View.setClickListener(listener: View.OnClickListener) = setOnClickListener(listener)

/** Click listener that ignores repeated clicks within 1000 ms. */
fun View.setOnSafeClickListener(listener: View.OnClickListener) =
    ClickUtils.applySingleDebouncing(this, 1000L, listener)

fun View.singleClick(listener: View.OnClickListener) = ClickUtils.applySingleDebouncing(this, 1000L, listener)

fun View.clickSingle(listener: View.OnClickListener) = ClickUtils.applySingleDebouncing(this, 1000L, listener)

/** Child view click of an item: action gets the item and its position; items already gone are ignored. */
fun <T : Any> BaseQuickAdapter<T, *>.setClickListener(@IdRes id: Int, action: (T, Int) -> Unit) {
    // Each call adds one more listener for that child id. The library's adapter and view arguments
    // are not passed on to action.
    addOnItemChildClickListener(id) { adapter, _, position ->
        adapter.getItem(position)?.let { action(it, position) }
    }
}

/** Same padding (in px) on every side. */
fun View.setPaddingDp(padding: Int) = setPadding(padding, padding, padding, padding)

/**
 * Same effect as setPaddingDp, but with the value first and the view second.
 */
fun applyPadding(padding: Int, view: View) = view.setPadding(padding, padding, padding, padding)

/** Top padding only, e.g. the status bar height; the other sides are kept. */
fun applyTopInset(topInset: Int, view: View) =
    view.setPadding(view.paddingLeft, topInset, view.paddingRight, view.paddingBottom)

/** Rounds the four corners of the view with the given radius (px), clipping its content. */
fun View.roundCorner(radius: Int) {
    // Replaces any earlier outline provider. Width and height are read each time the outline is
    // asked for, so this can be called before layout.
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }
    // Without clipToOutline only the shadow follows the rounded outline; the content would still
    // draw into the square corners.
    clipToOutline = true
}

fun setRoundCorner(radius: Int, view: View) = view.roundCorner(radius)

fun cornerSize(radius: Int, view: View) = view.roundCorner(radius)

/** Loads the image url into the view; an empty url shows the placeholder. */
fun ImageView.loadUrl(url: String?, @DrawableRes placeholderRes: Int) {
    // Null or "" never reaches Glide; the placeholder is set directly.
    if (url.isNullOrEmpty()) {
        setImageResource(placeholderRes)
        return
    }
    // The same placeholder also shows while Glide is loading.
    Glide.with(context).load(url).apply(RequestOptions().placeholder(placeholderRes)).into(this)
}

fun ImageView.loadAvatar(url: String?, @DrawableRes placeholderRes: Int) = loadUrl(url, placeholderRes)

fun EditText.showKeyboard() {
    // Focus comes first so the soft keyboard has a view to send input to.
    requestFocus()
    KeyboardUtils.showSoftInput(this)
}

/** The keyword inside text in the given colour (first match, case ignored). */
fun formatString(colorId: Int, text: String, keyword: String?): CharSequence = text.highlight(colorId, keyword)

/** File sizes as "1.5M" and the like. */
fun Long.humanReadableSize(): String = formatFileSize()

/**
 * Aliases of humanReadableSize; all call formatFileSize.
 */
fun Long.toReadableSize(): String = formatFileSize()

fun Long.toSizeString(): String = formatFileSize()

fun Long.toStringKMG(): String = formatFileSize()

/** Base64 (no wrap) of the UTF-8 text. */
fun String.encode(): String = Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

/** Base64 (no wrap) of the duration written in decimal. */
fun Long.encodeDurations(): String = toString().encode()

/** Text without emoji (pictographs, dingbats, variation selectors). */
fun String.cleanEmojis(): String = replace(Regex("[\\x{1F000}-\\x{1FAFF}\\x{2600}-\\x{27BF}\\x{FE0F}\\x{200D}]"), "")

/** The receiver's logger under the names the callers use. */
val Any.log2: Logger get() = logger

/**
 * Same logger as log2.
 */
fun Any.loggerFor(): Logger = logger

/**
 * message() runs before logger.d is called, so the text is built on every call, whatever the log
 * level.
 */
fun Any.logd(message: () -> String) = logger.d(message())
