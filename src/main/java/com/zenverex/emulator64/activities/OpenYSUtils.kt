/*
 * Without hasTitle, an empty title is passed even if one was given.
 */
package com.zenverex.emulator64.activities

/**
 * Opens one of the site's pages in the in-app browser, under the given title when hasTitle is set.
 */
object OpenYSUtils {
    fun openYsWebsite(url: String, hasTitle: Boolean = false, title: String = "") =
        WebActivity.start(if (hasTitle) title else "", url)
}
