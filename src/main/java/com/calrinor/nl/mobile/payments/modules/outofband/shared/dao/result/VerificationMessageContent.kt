/*
 * Holds the fields of an out-of-band verification message and lets them travel between Android
 * components as a Parcelable. The message type and feedback result are kept as raw strings and
 * converted to their sealed types through MessageTypeMappings on every read. The overloaded
 * setters accept either form. writeToParcel and CREATOR must handle fields in one fixed order: a
 * presence flag for summaryDetails, then its own parcel data, then eight strings in constructor
 * order.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class VerificationMessageContent(
    var summaryDetails: OobSummaryDetailsResult? = null,
    var challng: String? = null,
    var atmplft: String? = null,
    var chhandl: String? = null,
    var channel: String? = null,
    var chatype: String? = null,
    var alowatt: String? = null,
    var result: String? = null,
    private var msgType: String? = null
) : Parcelable {

    /**
     * Stores the code from MessageTypeMappings, so setting Fail stores "FAIL".
     */
    fun setMsgType(value: MessageType) {
        msgType = MessageTypeMappings.getMsgTypeValue(value)
    }

    fun getMsgType(): MessageType {
        return MessageTypeMappings.getMsgType(msgType)
    }

    /**
     * Stores the string unchecked, so an unknown code is kept as it is and reads back as Fail.
     */
    fun setMsgType(value: String?) {
        msgType = value
    }

    fun setFeedbackResult(value: String?) {
        result = value
    }

    fun getFeedbackResult(): FeedbackResult {
        return MessageTypeMappings.getFeedbackResult(result)
    }

    sealed class MessageType {
        object Sign : MessageType()
        object Feedback : MessageType()
        object FeedbackLogon : MessageType()
        object Fail : MessageType()
    }

    /**
     * Each value is the string that getFeedbackResult maps back to that object, though
     * FailResult's "FAIL" reaches it only as the fallback.
     */
    sealed class FeedbackResult(val value: String) {
        object Success : FeedbackResult(FEEDBACK_SUCCESS_VALUE)
        object TryAgain : FeedbackResult(FEEDBACK_FAIL_TRY_AGAIN_VALUE)
        object FailResult : FeedbackResult(FEEDBACK_FAIL)
        object TimedOut : FeedbackResult(FEEDBACK_TIMED_OUT)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The 1 or 0 flag lets createFromParcel tell a null summary from a present one, because it
        // reads the flag before anything else.
        if (summaryDetails != null) {
            dest.writeInt(1)
            summaryDetails?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // These strings must stay in constructor parameter order, because createFromParcel passes
        // its reads positionally.
        dest.writeString(challng)
        dest.writeString(atmplft)
        dest.writeString(chhandl)
        dest.writeString(channel)
        dest.writeString(chatype)
        dest.writeString(alowatt)
        dest.writeString(result)
        dest.writeString(msgType)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<VerificationMessageContent> =
            object : Creator<VerificationMessageContent> {
                override fun createFromParcel(source: Parcel): VerificationMessageContent {
                    return VerificationMessageContent(
                        source.readInt().takeIf { it != 0 }?.let {
                            // Reached only when the flag is nonzero, and it consumes the summary
                            // data that writeToParcel wrote right after the flag.
                            OobSummaryDetailsResult.CREATOR.createFromParcel(
                                source
                            )
                        },
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString()
                    )
                }

                override fun newArray(size: Int): Array<VerificationMessageContent?> {
                    return arrayOfNulls(size)
                }
            }

        const val MSG_TYPE_SIGN = "SIGN"
        const val MSG_TYPE_FEEDBACK = "FEEDBACK"
        const val MSG_TYPE_FEEDBACK_LOGON = "FEEDBACK_LOGON"
        const val FEEDBACK_SUCCESS_VALUE = "0"
        const val FEEDBACK_FAIL_TRY_AGAIN_VALUE = "30"
        const val FEEDBACK_FAIL = "FAIL"
        const val FEEDBACK_TIMED_OUT = "31"
    }
}
