package com.valranex.common.utils

/**
 * Empty class with no members.
 */
class Date2Utils
