/*
 * Declares an empty class with no members or behavior.
 */
package com.valranex.common.utils

class UserHelper
