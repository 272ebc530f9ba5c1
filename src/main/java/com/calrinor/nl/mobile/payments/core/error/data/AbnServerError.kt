/*
 * Models one server message as a Parcelable value with a severity, a numeric code, a raw key and
 * parameters. Two secondary constructors map the API message and API error shapes onto it. The
 * severity getters compare the type by identity. writeToParcel and CREATOR must keep the same
 * field order: type name, code, message, params.
 */
package com.calrinor.nl.mobile.payments.core.error.data

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.error.AbnApiServerError
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.error.AbnApiServerMessage
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.error.AbnServerErrorMapping

/**
 * A single error message returned by the server.
 *
 *  * [AbnServerError] represents a single unique error for a server function.
 *
 *  * [AbnServerErrorType] represents the severity of that specific message.
 */
data class AbnServerError(
    @JvmField val type: AbnServerErrorType,
    @JvmField val code: Int,
    @JvmField val message: String?,
    @JvmField val params: List<String>?
) : Parcelable {

    /**
     * Keeps the raw messageKey as message, while the numeric code comes from AbnServerErrorMapping
     * parsing that same key.
     */
    constructor(jsonError: AbnApiServerMessage) : this(
        AbnServerErrorType.parseType(jsonError.messageType),
        AbnServerErrorMapping.parseCode(jsonError.messageKey),
        jsonError.messageKey,
        jsonError.params
    )

    /**
     * API errors carry no severity, so they are always typed ERROR; the code string serves as both
     * the message and the source of the parsed code.
     */
    constructor(apiError: AbnApiServerError) : this(
        AbnServerErrorType.ERROR,
        AbnServerErrorMapping.parseCode(apiError.code),
        apiError.code,
        apiError.params
    )

    val isError: Boolean
        get() = hasSeverity(AbnServerErrorType.ERROR)

    val isWarning: Boolean
        get() = hasSeverity(AbnServerErrorType.WARNING)

    val isInfo: Boolean
        get() = hasSeverity(AbnServerErrorType.INFO)

    fun hasSeverity(severityType: AbnServerErrorType): Boolean {
        // Identity comparison is exact here because enum constants are singletons.
        return type === severityType
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(type.name)
        parcel.writeInt(code)
        parcel.writeString(message)
        parcel.writeStringList(params)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AbnServerError> = object : Parcelable.Creator<AbnServerError> {
            override fun createFromParcel(parcel: Parcel): AbnServerError {
                return parcel.run {
                    // Reads fields in write order; valueOf throws if the stored name matches no
                    // constant.
                    AbnServerError(
                        type = AbnServerErrorType.valueOf(readString()!!),
                        code = readInt(),
                        message = readString(),
                        params = createStringArrayList()
                    )
                }
            }

            override fun newArray(i: Int): Array<AbnServerError?> {
                return arrayOfNulls(i)
            }
        }
    }
}
