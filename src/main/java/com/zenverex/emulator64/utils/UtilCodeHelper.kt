/*
 * Supplies Gson type adapters that read loosely typed JSON into String, Long, Int, Boolean and
 * Date. It also supplies a deserializer that turns a JSON tree into plain lists, maps and scalars,
 * with whole numbers kept as Long. Each adapter peeks at the next token and converts only the
 * kinds it lists. Each one consumes a JSON null and returns null. DATE_ADAPTER shares one
 * SimpleDateFormat for parsing and formatting. The deserializer builds its result by recursing
 * through convertElement and hands back only a map.
 */
package com.zenverex.emulator64.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.Serializable
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.ceil

object UtilCodeHelper {
    /**
     * Numbers are read with nextLong, so 12 becomes "12", while a fractional number such as 1.5
     * makes nextLong throw NumberFormatException.
     */
    val STRING_ADAPTER: TypeAdapter<String> = object : TypeAdapter<String>() {
        override fun read(input: JsonReader): String? {
            return when (input.peek()) {
                JsonToken.STRING -> input.nextString()
                // A null token is consumed; any other token returns without consuming it,
                // leaving the reader positioned on that token.
                JsonToken.NUMBER -> input.nextLong().toString()
                JsonToken.NULL -> { input.nextNull(); null }
                else -> null
            }
        }

        override fun write(out: JsonWriter, value: String?) {
            out.value(value)
        }
    }
    val LONG_ADAPTER: TypeAdapter<Long> = object : TypeAdapter<Long>() {
        override fun read(input: JsonReader): Long? {
            return when (input.peek()) {
                // true reads as 1L and false as 0L.
                JsonToken.BOOLEAN -> if (input.nextBoolean()) 1L else 0L
                // The string "42" becomes 42L, while a non-numeric string such as "abc" makes
                // toLong throw NumberFormatException.
                JsonToken.STRING -> input.nextString().toLong()
                JsonToken.NUMBER -> input.nextLong()
                JsonToken.NULL -> { input.nextNull(); null }
                else -> null
            }
        }

        override fun write(out: JsonWriter, value: Long?) {
            out.value(value)
        }
    }
    val INT_ADAPTER: TypeAdapter<Int> = object : TypeAdapter<Int>() {
        override fun read(input: JsonReader): Int? {
            return when (input.peek()) {
                JsonToken.BOOLEAN -> if (input.nextBoolean()) 1 else 0
                JsonToken.STRING -> input.nextString().toInt()
                // nextInt throws NumberFormatException for a fractional number or one outside the
                // Int range.
                JsonToken.NUMBER -> input.nextInt()
                JsonToken.NULL -> { input.nextNull(); null }
                else -> null
            }
        }

        override fun write(out: JsonWriter, value: Int?) {
            out.value(value)
        }
    }
    val BOOLEAN_ADAPTER: TypeAdapter<Boolean> = object : TypeAdapter<Boolean>() {
        override fun read(input: JsonReader): Boolean? {
            return when (input.peek()) {
                JsonToken.BOOLEAN -> input.nextBoolean()
                // Any non-zero number is true, so 2 gives true and 0 gives false. A string is
                // first parsed as an Int, so "0" gives false and "yes" throws.
                JsonToken.NUMBER -> input.nextInt() != 0
                JsonToken.STRING -> input.nextString().toInt() != 0
                JsonToken.NULL -> { input.nextNull(); null }
                else -> null
            }
        }

        // Booleans are written as 1 / 0
        override fun write(out: JsonWriter, value: Boolean?) {
            if (value == null) out.nullValue() else out.value(if (value) 1L else 0L)
        }
    }
    /**
     * Parses and formats in the JVM's default locale and time zone.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val DATE_ADAPTER: TypeAdapter<Date> = object : TypeAdapter<Date>() {
        override fun read(input: JsonReader): Date? {
            return when (input.peek()) {
                // A number is taken as milliseconds since the epoch.
                JsonToken.NUMBER -> Date(input.nextLong())
                // parse throws ParseException when the text does not match yyyy-MM-dd HH:mm:ss.
                JsonToken.STRING -> dateFormat.parse(input.nextString())
                JsonToken.NULL -> { input.nextNull(); null }
                else -> null
            }
        }

        override fun write(out: JsonWriter, value: Date?) {
            // Output is always the formatted string, so a Date read from a number is written back
            // as text, with milliseconds dropped.
            if (value == null) out.nullValue() else out.value(dateFormat.format(value))
        }
    }

    /**
     * Deserializes JSON into nested plain values where integral numbers become Long rather than
     * Double.
     */
    class MapDeserializerDoubleAsIntFix : JsonDeserializer<Any> {
        companion object {
            /**
             * Arrays become ArrayList and objects become LinkedTreeMap, which keeps keys in
             * insertion order, each built by recursing into the elements. JsonNull falls through
             * to null.
             */
            fun convertElement(element: JsonElement): Serializable? {
                when {
                    element.isJsonArray -> {
                        val list = ArrayList<Serializable?>()
                        for (e in element.asJsonArray) {
                            list.add(convertElement(e))
                        }
                        return list
                    }

                    element.isJsonObject -> {
                        val map = LinkedTreeMap<String, Serializable?>()
                        for ((k, e) in element.asJsonObject.entrySet()) {
                            map[k] = convertElement(e)
                        }
                        return map
                    }

                    element.isJsonPrimitive -> {
                        val primitive = element.asJsonPrimitive
                        return when {
                            primitive.isBoolean -> primitive.asBoolean
                            primitive.isString -> primitive.asString
                            primitive.isNumber -> {
                                val number = primitive.asNumber
                                val double = number.toDouble()
                                when {
                                    // 3.0 passes both tests and becomes 3L. 2.5 fails the first
                                    // test, since ceil gives 3.0, and stays a Double. A value such
                                    // as 1e20 that a Long cannot hold fails the second test and
                                    // stays a Double.
                                    ceil(double) == double && ceil(double) == number.toLong().toDouble() -> number.toLong()
                                    else -> double
                                }
                            }

                            else -> null
                        }
                    }

                    else -> return null
                }
            }
        }

        override fun deserialize(
            jsonElement: JsonElement,
            type: Type,
            jsonDeserializationContext: JsonDeserializationContext
        ): Any? {
            // A top-level JSON null converts to null and returns here.
            val convertElement = convertElement(jsonElement) ?: return null
            // Arrays and scalars are converted but discarded, so only a JSON object yields a
            // result.
            return if (convertElement is Map<*, *>) convertElement else null
        }
    }
}
