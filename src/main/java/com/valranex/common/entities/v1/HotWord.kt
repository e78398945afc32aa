/*
 * One hot word entry, whose id, word and heat are all nullable strings.
 */
package com.valranex.common.entities.v1

data class HotWord(val hotId: String?, val word: String?, val heat: String?)
