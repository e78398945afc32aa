/*
 * Pairs a serializable title with a child list that may be null rather than empty.
 */
package com.valranex.common.entities

import java.io.Serializable

data class PlatHelpResp(val title: String, val child: List<PlatHelpChild>?): Serializable
