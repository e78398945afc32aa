/*
 * Pairs a title with a url and can be passed as Serializable.
 */
package com.valranex.common.entities

import java.io.Serializable

data class PlatHelpChild(val title: String, val url: String) : Serializable {
    /**
     * Prints the same format the data class would generate by default.
     */
    override fun toString(): String {
        return "PlatHelpChild(title=$title, url=$url)"
    }
}
