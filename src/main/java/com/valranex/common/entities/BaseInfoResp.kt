/*
 * Bundles categories, home game lists and an optional ad from one response.
 */
package com.valranex.common.entities

data class BaseInfoResp(
    val categories: List<Classify>,
    val classification: List<HomeGameList>,
    val ad: Ad? = null
)
