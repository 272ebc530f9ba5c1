/*
 * Moshi adapter for values marked @ForceToBoolean. Reading accepts a JSON boolean or the strings
 * "true" and "false". Any other string or token, or any exception while reading, gives null.
 * Writing emits the Boolean, or JSON null.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Adapter to force convert String to Boolean.
 */
@Suppress("TooGenericExceptionCaught")
internal class ForceToBooleanAdapter {
    @ToJson
    fun toJson(writer: JsonWriter, @ForceToBoolean value: Boolean?) {
        writer.value(value)
    }

    @FromJson
    @ForceToBoolean
    fun fromJson(reader: JsonReader): Boolean? {
        return try {
            when (reader.peek() ?: return null) {
                JsonReader.Token.STRING -> when (reader.nextString()) {
                    "true" -> true
                    "false" -> false
                    else -> null
                }
                JsonReader.Token.BOOLEAN -> reader.nextBoolean()
                else -> {
                    // Skipping consumes a value such as a number or object, so the reader stays in
                    // step for the next field.
                    reader.skipValue()
                    null
                }
            }
        } catch (e: Exception) {
            null
        }
    }
}
