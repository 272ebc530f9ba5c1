/*
 * Moshi adapter that maps FundEnum to and from a JSON string. Reading passes the next string token
 * to FundEnum.fromString, and writing emits the value's toString().
 */
package util.fund2

import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.FundEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class FundEnumAdapter : JsonAdapter<FundEnum>() {

    override fun fromJson(reader: JsonReader): FundEnum? = readFund(reader)
    override fun toJson(writer: JsonWriter?, value: FundEnum?) {
        writeFund(writer!!, value)
    }

    /**
     * For a value to survive a round trip, toString here and fromString in readFund must agree.
     */
    fun writeFund(writer: JsonWriter, value: FundEnum?) {
        writer.value(value.toString())
    }

    fun readFund(reader: JsonReader): FundEnum? {
        return FundEnum.fromString(reader.nextString())
    }
}
