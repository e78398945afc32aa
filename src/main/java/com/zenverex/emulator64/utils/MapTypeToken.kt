/*
 * Subclassing TypeToken captures the full generic type Map<String, Any?> at runtime for Gson.
 */
package com.zenverex.emulator64.utils

import com.google.gson.reflect.TypeToken

internal class MapTypeToken : TypeToken<Map<String, Any?>>() {
}
