/*
 * Configures the utilcode Gson so loosely typed JSON parses: booleans from numbers or numeric
 * strings, dates from epoch millis or a fixed-pattern string, and Map<String, Any> with whole
 * numbers kept as Long. The adapters and date format live in this object's properties and are
 * shared by every parse through the installed delegate. Parsing through GsonUtils uses these rules
 * only after init(app) has set the delegate.
 */
package com.valranex.common.utils

import android.app.Application
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.Serializable
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.ceil

/**
 * Lenient Gson type adapters and helpers for parsing loosely typed JSON.
 */
object UtilCodeHelper {
    /**
     * Shared by dateAdapter's read and write, so written dates parse back with the same pattern;
     * uses the default locale and time zone.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private val booleanAdapter = object : TypeAdapter<Boolean>() {
        // Accepts true, any non-zero number or numeric string (5, "1" give true; 0, "0" give
        // false); a string such as "true" throws NumberFormatException from toInt.
        override fun read(input: JsonReader): Boolean? = when (input.peek()) {
            JsonToken.BOOLEAN -> input.nextBoolean()
            JsonToken.NUMBER -> input.nextInt() != 0
            JsonToken.STRING -> input.nextString().toInt() != 0
            // nextNull consumes the token so the reader advances past it.
            JsonToken.NULL -> { input.nextNull(); null }
            else -> null
        }

        override fun write(out: JsonWriter, value: Boolean?) {
            if (value == null) {
                out.nullValue()
            } else {
                // Emits 1/0 instead of JSON true/false, a form read() accepts back.
                out.value(if (value) 1L else 0L)
            }
        }
    }

    init {
        // Adapters accepting numbers, booleans and numeric strings interchangeably.
        val longAdapter = object : TypeAdapter<Long>() {
            override fun read(input: JsonReader): Long? = when (input.peek()) {
                JsonToken.NUMBER -> input.nextLong()
                JsonToken.BOOLEAN -> if (input.nextBoolean()) 1L else 0L
                JsonToken.STRING -> input.nextString().toLong()
                else -> null
            }

            override fun write(out: JsonWriter, value: Long?) {
                out.value(value)
            }
        }
        val intAdapter = object : TypeAdapter<Int>() {
            override fun read(input: JsonReader): Int? = when (input.peek()) {
                JsonToken.NUMBER -> input.nextInt()
                JsonToken.BOOLEAN -> if (input.nextBoolean()) 1 else 0
                JsonToken.STRING -> input.nextString().toInt()
                else -> null
            }

            override fun write(out: JsonWriter, value: Int?) {
                out.value(value)
            }
        }
        val stringAdapter = object : TypeAdapter<String>() {
            override fun read(input: JsonReader): String? = when (input.peek()) {
                JsonToken.NUMBER -> input.nextLong().toString()
                JsonToken.STRING -> input.nextString()
                else -> null
            }

            override fun write(out: JsonWriter, value: String?) {
                out.value(value)
            }
        }
    }

    private val dateAdapter = object : TypeAdapter<Date>() {
        override fun read(input: JsonReader): Date? = when (input.peek()) {
            // A number is taken as milliseconds since the epoch.
            JsonToken.NUMBER -> Date(input.nextLong())
            // The string must match the pattern, or parse throws ParseException.
            JsonToken.STRING -> dateFormat.parse(input.nextString())
            JsonToken.NULL -> { input.nextNull(); null }
            else -> null
        }

        override fun write(out: JsonWriter, value: Date?) {
            if (value == null) {
                out.nullValue()
            } else {
                // Always written as formatted text, so a date read from millis serialises back as
                // a string.
                out.value(dateFormat.format(value))
            }
        }
    }

    /**
     * Initialises utilcode for the app and gives GsonUtils a Gson that reads the loose forms above
     * (booleans as 0/1, dates as "yyyy-MM-dd HH:mm:ss", whole numbers in maps as Long).
     */
    fun init(app: Application) {
        Utils.init(app)
        // Both the boxed and primitive Boolean classes are registered, so nullable and non-null
        // Boolean fields both get the lenient adapter.
        GsonUtils.setGsonDelegate(
            GsonBuilder()
                .registerTypeAdapter(Boolean::class.javaObjectType, booleanAdapter)
                .registerTypeAdapter(Boolean::class.javaPrimitiveType, booleanAdapter)
                .registerTypeAdapter(Date::class.java, dateAdapter)
                .registerTypeAdapter(MapTypeToken().type, MapDeserializerDoubleAsIntFix())
                .create()
        )
    }

    /**
     * Subclassing captures the full generic type, so the deserializer matches exactly Map<String,
     * Any>; other map types keep Gson's defaults.
     */
    class MapTypeToken : TypeToken<Map<String, Any>>()

    /**
     * Fix the Issue of deserializing json to Map<String, Any> which might convert Long
     * to Double mistakenly.
     */
    class MapDeserializerDoubleAsIntFix : JsonDeserializer<Any> {
        override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext): Any? {
            // Recurses through arrays and objects, so nested numbers get the same Long/Double
            // choice; JSON null becomes null.
            fun convertElement(element: JsonElement): Serializable? =
                when {
                    element.isJsonArray -> element.asJsonArray.map {
                        convertElement(it)
                    } as ArrayList<*>
                    // LinkedTreeMap keeps keys in the order they appear in the JSON object.
                    element.isJsonObject -> LinkedTreeMap<String, Any?>().also {
                        for (entry in element.asJsonObject.entrySet()) {
                            it[entry.key] = convertElement(entry.value)
                        }
                    }
                    element.isJsonPrimitive -> with (element.asJsonPrimitive) {
                        when {
                            isBoolean -> asBoolean
                            isString -> asString
                            isNumber -> {
                                val number = asNumber
                                // A value becomes Long only if it is whole and fits a Long: 3 and
                                // 3.0 give 3L, 3.5 fails the ceil test and stays Double, 1e20
                                // saturates toLong to Long.MAX_VALUE, so the comparison fails and
                                // it stays Double.
                                if (ceil(number.toDouble()) == number.toDouble() && ceil(number.toDouble()) == number.toLong().toDouble()) number.toLong() else number.toDouble()
                            }
                            else -> null
                        }
                    }
                    else -> null
                }

            // A top-level array or primitive fails the cast and yields null.
            return convertElement(jsonElement) as? Map<*, *>
        }
    }
}
