/*
 * Declares AppVersionManager, a class whose companion object has no members.
 */
package com.valranex.common.utils

class AppVersionManager {
    companion object
}
