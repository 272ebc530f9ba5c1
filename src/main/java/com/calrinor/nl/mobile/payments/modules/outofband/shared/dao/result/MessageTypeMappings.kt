/*
 * Converts between the string codes stored in VerificationMessageContent and its sealed
 * MessageType and FeedbackResult types, using that class's companion constants. Message types map
 * both ways, while feedback results map only from string to type. Any string outside the known
 * constants, null included, falls back to the Fail or FailResult object.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result

import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContent.Companion.FEEDBACK_FAIL
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContent.Companion.FEEDBACK_FAIL_TRY_AGAIN_VALUE
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContent.Companion.FEEDBACK_SUCCESS_VALUE
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContent.Companion.FEEDBACK_TIMED_OUT
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContent.Companion.MSG_TYPE_FEEDBACK
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContent.Companion.MSG_TYPE_FEEDBACK_LOGON
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContent.Companion.MSG_TYPE_SIGN

class MessageTypeMappings {
    companion object {
        /**
         * The when needs no else branch because MessageType is sealed, so adding a subclass stops
         * this compiling until it gets a code here. Fail is written as "FAIL", which getMsgType
         * maps back to Fail only through its else branch.
         */
        fun getMsgTypeValue(value: VerificationMessageContent.MessageType): String {
            return when (value) {
                is VerificationMessageContent.MessageType.Sign -> MSG_TYPE_SIGN
                is VerificationMessageContent.MessageType.Feedback -> MSG_TYPE_FEEDBACK
                is VerificationMessageContent.MessageType.FeedbackLogon -> MSG_TYPE_FEEDBACK_LOGON
                is VerificationMessageContent.MessageType.Fail -> FEEDBACK_FAIL
            }
        }

        /**
         * Null, "FAIL" and any unknown code all yield Fail, so after reading, a stored Fail looks
         * the same as a missing or unrecognised value.
         */
        fun getMsgType(value: String?): VerificationMessageContent.MessageType {
            return when (value) {
                MSG_TYPE_SIGN -> VerificationMessageContent.MessageType.Sign
                MSG_TYPE_FEEDBACK -> VerificationMessageContent.MessageType.Feedback
                MSG_TYPE_FEEDBACK_LOGON -> VerificationMessageContent.MessageType.FeedbackLogon
                else -> VerificationMessageContent.MessageType.Fail
            }
        }

        /**
         * For example, "30" gives TryAgain, while null, "FAIL" or "1" all give FailResult.
         */
        fun getFeedbackResult(value: String?): VerificationMessageContent.FeedbackResult {
            return when (value) {
                FEEDBACK_SUCCESS_VALUE -> VerificationMessageContent.FeedbackResult.Success
                FEEDBACK_FAIL_TRY_AGAIN_VALUE -> VerificationMessageContent.FeedbackResult.TryAgain
                FEEDBACK_TIMED_OUT -> VerificationMessageContent.FeedbackResult.TimedOut
                else -> VerificationMessageContent.FeedbackResult.FailResult
            }
        }
    }
}
