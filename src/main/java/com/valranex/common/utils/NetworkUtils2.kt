/*
 * Declares an empty singleton object with no members.
 */
package com.valranex.common.utils

object NetworkUtils2
