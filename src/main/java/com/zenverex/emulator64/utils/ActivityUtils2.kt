/*
 * Declares an empty class that holds no state and does nothing.
 */
package com.zenverex.emulator64.utils

class ActivityUtils2
