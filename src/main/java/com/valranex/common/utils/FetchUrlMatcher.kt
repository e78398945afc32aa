/*
 * Matches a fetch task to a Fetch download by equal URL. Both branches compare the same two
 * strings, only in swapped order.
 */
package com.valranex.common.utils

import com.tonyodev.fetch2.Download

class FetchUrlMatcher(private val actionType: Int, private val download: Download) :
    (DlUtil.FetchTask) -> Boolean {
    override fun invoke(task: DlUtil.FetchTask): Boolean {
        return when(actionType){
            0 -> download.url == task.url
            else -> task.url == download.url
        }
    }
}
