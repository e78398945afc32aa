package com.valranex.common.extension

/**
 * True only when every bit of mask is set; a zero mask always matches.
 */
fun Int.containsFlags(mask: Int): Boolean = this.and(mask) == mask

/**
 * True when every bit of flag is set
 */
infix fun Int.hasFlag(flag: Int): Boolean = containsFlags(flag)
