/*
 * Wraps a list of Prepared items as a BaseResp typed with Void.
 */
package com.valranex.common.entities

data class PreparedList(val list: List<Prepared>):BaseResp<Void>()
