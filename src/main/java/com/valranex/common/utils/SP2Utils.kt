/*
 * Stores app settings in the private SharedPreferences file "config" through Kotlin property
 * delegates, with each property's name as the key. There is no in-memory cache, so every read goes
 * to SharedPreferences and every write runs an edit. The preferences are opened lazily from
 * Utils.getApp(), so the app must be registered with that library before the first read or write.
 */
package com.valranex.common.utils

import android.content.Context
import androidx.core.content.edit
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Kotlin委托实现
 */
object SP2Utils {

    /**
     * Stores an object as a Gson JSON string. An absent key parses "{}".
     */
    private class MMKVObjectDelegate<T: Any>(private val clazz: Class<T>) : ReadWriteProperty<Any?, T>{


        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return readValue(property) as T
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            writeValue(property, value)
        }

        private fun readValue(property: KProperty<*>): Any? {
            return GsonUtils.fromJson(sharedPreferences.getString(property.name, "{}"), clazz)
        }

        private fun writeValue(property: KProperty<*>, value: Any?) {
            sharedPreferences.edit {
                putString(property.name, GsonUtils.toJson(value))
            }
        }
    }

    private abstract class MMKVObjectsDelegate<T>(private val clazz: Class<List<T>>) : ReadWriteProperty<Any?, List<T>>{

        private val defaultJson = "[]"

    }

    /**
     * The type of defaultValue picks the getter, and the runtime type of a written value picks the
     * putter.
     */
    private class MMKVDelegate<T>(private val defaultValue: Any) : ReadWriteProperty<Any?, T> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return readValue(property) as T
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            writeValue(property, value)
        }

        private fun readValue(property: KProperty<*>): Any? {
            // For example, language has the default "auto", so this reads getString("language",
            // "auto"), and uiMode reads getInt("uiMode", -1). A default of any other type is
            // returned without reading storage.
            return when(defaultValue) {
                is Boolean -> sharedPreferences.getBoolean(property.name, defaultValue)
                is String -> sharedPreferences.getString(property.name, defaultValue)
                is Int -> sharedPreferences.getInt(property.name, defaultValue)
                is Long -> sharedPreferences.getLong(property.name, defaultValue)
                else -> defaultValue
            }
        }

        private fun writeValue(property: KProperty<*>, value: Any?) {
            // A value whose type is not listed here is not written. The edit block applies by
            // default, so the in-memory preferences update at once while the disk write is queued.
            when(value) {
                is Boolean -> sharedPreferences.edit {
                    putBoolean(property.name, value)
                }
                is String -> sharedPreferences.edit {
                    putString(property.name, value)
                }
                is Int -> sharedPreferences.edit {
                    putInt(property.name, value)
                }
                is Long -> sharedPreferences.edit {
                    putLong(property.name, value)
                }
            }
        }
    }

    private val multithreadedDownload2Delegate = MMKVDelegate<Int>(1)
    private val multithreadedDownloadDelegate = MMKVDelegate<Boolean>(true)
    /**
     * The default path is computed once, when SP2Utils is initialized, and is used whenever the
     * key is absent.
     */
    private val rootDir2Delegate = MMKVDelegate<String>(PathUtils.getRootPathExternalFirst())
    private val languageDelegate = MMKVDelegate<String>("auto")
    private val uiModeDelegate = MMKVDelegate<Int>(-1)

    private val sharedPreferences by lazy {
        Utils.getApp().getSharedPreferences("config", Context.MODE_PRIVATE)
    }

    var multithreadedDownload2: Int by multithreadedDownload2Delegate

    var multithreadedDownload: Boolean by multithreadedDownloadDelegate

    /**
     * PathUtils2 reads this on every non-lazy path lookup, so changing it moves those later paths.
     */
    var rootDir2: String by rootDir2Delegate

    var language: String by languageDelegate

    /** Same as [language], under the name the callers use. */
    var language2: String
        get() = language
        set(value) { language = value }

    var uiMode: Int by uiModeDelegate

}
