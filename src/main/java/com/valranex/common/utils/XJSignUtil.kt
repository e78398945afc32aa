package com.valranex.common.utils

/**
 * This object declares no members.
 */
object XJSignUtil
