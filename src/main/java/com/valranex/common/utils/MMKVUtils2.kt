/*
 * Persists user info, VIP info and two boolean flags in MMKV through Kotlin property delegates,
 * using each property's name as the storage key. Object values go through Gson as JSON strings,
 * and primitive values go through MMKV's typed getters and setters. All delegates share one
 * in-memory cache keyed by property name. A write stores the value there as well as in MMKV, and a
 * later read returns the cached value without touching MMKV. The mmkv field must be assigned
 * before the first write or uncached read.
 */
package com.valranex.common.utils

import com.blankj.utilcode.util.GsonUtils
import com.valranex.common.entities.UserInfo
import com.valranex.common.entities.UserVipInfo
import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Kotlin委托实现
 */
object MMKVUtils2 {

    /**
     * Must be assigned by the caller before any delegated property is written or read without a
     * cache hit; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mmkv: MMKV

    private val userInfoDelegate = MMKVObjectDelegate(UserInfo::class.java)
    private val vipInfoDelegate = MMKVObjectDelegate(UserVipInfo::class.java)
    /**
     * The default decides which typed MMKV getter is used, so false and true here pick getBoolean.
     * The default is also what a read returns when the key is absent.
     */
    private val autoSaveStateDelegate = MMKVDelegate<Boolean>(false)
    private val screenshotByAutoArchiveDelegate = MMKVDelegate<Boolean>(true)

    var userInfo: UserInfo by userInfoDelegate
    var vipInfo: UserVipInfo by vipInfoDelegate
    var autoSaveState: Boolean by autoSaveStateDelegate
    var screenshotByAutoArchive: Boolean by screenshotByAutoArchiveDelegate

    /** The stored user and vip info under the names the callers use. */
    var userInfo2: UserInfo
        get() = userInfo
        set(value) { userInfo = value }
    var vipInfo2: UserVipInfo
        get() = vipInfo
        set(value) { vipInfo = value }

    /**
     * Goes through the userInfo delegate, so the value is JSON-encoded into MMKV and also placed
     * in the shared cache.
     */
    fun saveUserInfo(info: UserInfo) {
        userInfo = info
    }

    /**
     * Shared by every delegate class in this object and keyed only by property name, so two
     * delegated properties with the same name would see each other's cached value. Only writes add
     * entries.
     */
    private val cache = HashMap<String, Any?>()

    class MMKVObjectDelegate<T: Any>(private val clazz: Class<T>) : ReadWriteProperty<Any?, T>{

        private val defaultJson = "{}"

        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return readValue(property) as T
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            writeValue(property, value)
        }

        private fun readValue(property: KProperty<*>): Any? {
            if (cache.containsKey(property.name)) {
                return cache[property.name]
            }
            // Reads do not fill the cache, so until the first write each read decodes and parses
            // again. When the key is absent, "{}" is parsed, which gives an object with no fields
            // taken from storage.
            return GsonUtils.fromJson(mmkv.decodeString(property.name, defaultJson), clazz)
        }

        private fun writeValue(property: KProperty<*>, value: Any?) {
            mmkv.encode(property.name, GsonUtils.toJson(value))
            cache[property.name] = value
        }
    }

    /**
     * Uses the same write-through scheme for lists. A Gson list type built from clazz makes
     * elements parse as T, and an absent key reads as an empty list.
     */
    class MMKVObjectsDelegate<T>(private val clazz: Class<T>) : ReadWriteProperty<Any?, List<T>>{

        private val defaultJson = "[]"

        override fun getValue(thisRef: Any?, property: KProperty<*>): List<T> {
            if (cache.containsKey(property.name)) {
                return cache[property.name] as List<T>
            }
            return GsonUtils.fromJson(mmkv.decodeString(property.name, defaultJson), GsonUtils.getListType(clazz))
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: List<T>) {
            mmkv.encode(property.name, GsonUtils.toJson(value))
            cache[property.name] = value
        }
    }

    class MMKVDelegate<T>(private val defaultValue: Any) : ReadWriteProperty<Any?, T> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return readValue(property) as T
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            writeValue(property, value)
        }

        private fun readValue(property: KProperty<*>): Any? {
            if (cache.containsKey(property.name)) {
                return cache[property.name]
            }
            // For example, autoSaveState has the default false, so this calls
            // getBoolean("autoSaveState", false). A default of any other type, such as Double, is
            // returned without reading MMKV.
            return when(defaultValue) {
                is Boolean -> mmkv.getBoolean(property.name, defaultValue)
                is String -> mmkv.getString(property.name, defaultValue)
                is Long -> mmkv.getLong(property.name, defaultValue)
                is Int -> mmkv.getInt(property.name, defaultValue)
                is Float -> mmkv.getFloat(property.name, defaultValue)
                else -> defaultValue
            }
        }

        private fun writeValue(property: KProperty<*>, value: Any?) {
            // The runtime type of the value picks the put call. A value of any other type is not
            // stored in MMKV, but the line below still caches it, so it is returned by later reads
            // in this process.
            when(value) {
                is Boolean -> mmkv.putBoolean(property.name, value)
                is String -> mmkv.putString(property.name, value)
                is Long -> mmkv.putLong(property.name, value)
                is Int -> mmkv.putInt(property.name, value)
                is Float -> mmkv.putFloat(property.name, value)
            }
            cache[property.name] = value
        }
    }
}
