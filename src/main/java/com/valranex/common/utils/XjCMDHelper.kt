/*
 * Declares an empty class with no members, state or behavior.
 */
package com.valranex.common.utils

class XjCMDHelper {
}
