/*
 * Single-method callback that receives an Archive on page change, implementable as a lambda.
 */
package com.valranex.common.listener

import com.valranex.common.db.table.Archive

fun interface PageChangedListener {
    fun onPageChanged(archive: Archive)
}
