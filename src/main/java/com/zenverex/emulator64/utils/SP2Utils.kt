/*
 * Keeps a few app settings as properties of a singleton, each stored in the private
 * SharedPreferences file "SP2Utils" under the property's own name. Reads and writes go through
 * MMKVDelegate, which picks the typed getter or putter from the runtime type of the default value
 * or the new value. Only Boolean, String and Int are stored. The preferences are opened lazily
 * through Utils.getApp(), so that application must be set up before any setting is read or
 * written.
 */
package com.zenverex.emulator64.utils

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object SP2Utils {

    /**
     * Created on first property access and then reused by every delegate instance.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        Utils.getApp().getSharedPreferences("SP2Utils", Context.MODE_PRIVATE)
    }

    /**
     * The default value's class fixes the stored type and is returned whenever the key is absent.
     */
    class MMKVDelegate<T : Any>(private val defaultValue: T) : ReadWriteProperty<Any?, T> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return sharedPreferences.let {
                // Example: multithreadedDownload is MMKVDelegate(true), so this reads
                // getBoolean("multithreadedDownload", true) and yields true until something is
                // written. A default of any other type skips the file and is returned as is.
                when (defaultValue) {
                    is Boolean -> it.getBoolean(property.name, defaultValue)
                    is String -> it.getString(property.name, defaultValue)
                    is Int -> it.getInt(property.name, defaultValue)
                    else -> defaultValue
                } as T
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val editor = sharedPreferences.edit()
            // A value of any type other than these three puts nothing, so the following apply()
            // changes nothing.
            when (value) {
                is Boolean -> editor.putBoolean(property.name, value)
                is String -> editor.putString(property.name, value)
                is Int -> editor.putInt(property.name, value)
            }
            // apply() updates the in-memory values at once and writes to disk in the background.
            editor.apply()
        }

    }

    class MMKVObjectDelegate<T> : ReadWriteProperty<Any?, T> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return null as T
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        }

    }

    class MMKVObjectsDelegate<T> : ReadWriteProperty<Any?, List<T>> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): List<T> {
            return mutableListOf()
        }

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: List<T>
        ) {
        }

    }

    /**
     * 是否使用智能分段下载
     */
    var multithreadedDownload by MMKVDelegate(true)

    /**
     * 是否允许移动网络游戏下载提醒
     */
    var allowMobileNotice by MMKVDelegate(false)

    /**
     * 是否允许游戏评论回复提醒
     */
    var commentNotice by MMKVDelegate(false)

    /**
     * 是否允许游戏下载成功提醒
     */
    var downloadNotice by MMKVDelegate(false)

    /**
     * 目录根路径
     */
    var rootDir by MMKVDelegate("${PathUtils.getExternalStoragePath()}/ZenveRex")

    /**
     * app显示语言
     */
    var language by MMKVDelegate("zh-CN")

}
