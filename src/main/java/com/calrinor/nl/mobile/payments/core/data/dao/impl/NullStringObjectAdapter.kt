package com.calrinor.nl.mobile.payments.core.data.dao.impl

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader

/**
 * Moshi adapter that reads a null string value as an empty string.
 */
object NullStringObjectAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): String {
        // A JSON null has to be consumed with nextNull, because nextString throws on a null token.
        return if (reader.peek() != JsonReader.Token.NULL) {
            reader.nextString()
        } else {
            reader.nextNull<Unit>()
            ""
        }
    }
}
