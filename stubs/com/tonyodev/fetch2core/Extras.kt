// Stand-in for Fetch2 core Extras/MutableExtras (Fetch2 not served): string key/value data carried by a request.
package com.tonyodev.fetch2core

open class Extras(protected val data: Map<String, String>) {

    val map: Map<String, String>
        get() = HashMap(data)

    fun getString(key: String, defaultValue: String): String = data[key] ?: defaultValue

    fun toMutableExtras(): MutableExtras = MutableExtras(data.toMutableMap())

    override fun toString(): String = data.toString()

    companion object {
        @JvmStatic
        val emptyExtras = Extras(emptyMap())
    }
}

class MutableExtras(private val mutableData: MutableMap<String, String> = mutableMapOf()) : Extras(mutableData) {

    fun putString(key: String, value: String) {
        mutableData[key] = value
    }

    fun toExtras(): Extras = Extras(HashMap(mutableData))
}
