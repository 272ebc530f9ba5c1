/*
 * Gives each error a fixed string code and sorts every code into one of two sealed branches:
 * client codes and message codes. Fixed codes are singleton objects, so callers compare them by
 * identity or match them with `is` in a `when`. Codes known only at runtime are data classes built
 * around a caller-supplied string. Because the hierarchy is sealed, a `when` over ErrorCode or
 * either branch can be exhaustive without an `else`.
 */
package util.on

import util.onboarding5.OnboardingIdvStatusCode
import util.onboarding5.OnboardingStatusCode

/**
 * `errorCode` is `open` so the data-class subtypes can redeclare it as their own constructor
 * property. The singleton objects pass their code up through the constructor chain instead.
 */
sealed class ErrorCode(open val errorCode: String) {
    /**
     * Client codes are a sibling branch of message codes. A `when` over ClientErrorCode covers
     * only these four objects.
     */
    sealed class ClientErrorCode(errorCode: String) : ErrorCode(errorCode) {
        object ClientAmlRejected : ClientErrorCode("CLIENT_AML_REJECTED")
        object ClientAmlBusiness : ClientErrorCode("CLIENT_AML_BUSINESS")
        object ClientAmlPrivateBanking : ClientErrorCode("CLIENT_AML_PRIVATE_BANKING")
        object ClientNationalityMissing : ClientErrorCode("CLIENT_NATIONALITY_IS_MISSING")
    }

    /**
     * Holds fixed singleton codes and four data classes whose code string is set per instance.
     * Equality differs between them: objects match only themselves, while data classes match any
     * instance carrying the same string.
     */
    sealed class MessageErrorCode(errorCode: String) : ErrorCode(errorCode) {
        object MessageBpmcob0002 : MessageErrorCode("MESSAGE_BPMCOB_0002")
        object MessageBpmcob0004 : MessageErrorCode("MESSAGE_BPMCOB_0004")
        object MessageBpmcob0006 : MessageErrorCode("MESSAGE_BPMCOB_0006")
        object MessageBpmcob0014 : MessageErrorCode("MESSAGE_BPMCOB_0014")
        object MessageBpmcob0016 : MessageErrorCode("MESSAGE_BPMCOB_0016")
        object MessageBpmcob0019 : MessageErrorCode("MESSAGE_BPMCOB_0019")
        object MessageBpmcob0021 : MessageErrorCode("MESSAGE_BPMCOB_0021")
        object MessageBpmcob0027 : MessageErrorCode("MESSAGE_BPMCOB_0027")
        object MessageBpmcob0029 : MessageErrorCode("MESSAGE_BPMCOB_0029")
        object MessageBpmcob0031 : MessageErrorCode("MESSAGE_BPMCOB_0031")
        object MessageBpmcob0032 : MessageErrorCode("MESSAGE_BPMCOB_0032")
        object MessageBpmcob0033 : MessageErrorCode("MESSAGE_BPMCOB_0033")
        object MessageBpmcob0038 : MessageErrorCode("MESSAGE_BPMCOB_0038")
        /**
         * MessageBpmcob0071A through D all carry the same code string. They can be told apart only
         * by type or identity, not by `errorCode`, and a lookup keyed on the string cannot choose
         * between them.
         */
        object MessageBpmcob0071A : MessageErrorCode("MESSAGE_BPMCOB_0071")
        object MessageBpmcob0071B : MessageErrorCode("MESSAGE_BPMCOB_0071")
        object MessageBpmcob0071C : MessageErrorCode("MESSAGE_BPMCOB_0071")
        object MessageBpmcob0071D : MessageErrorCode("MESSAGE_BPMCOB_0071")
        object MessageBpmcob0072 : MessageErrorCode("MESSAGE_BPMCOB_0072")
        object MessageBpmcob0093 : MessageErrorCode("MESSAGE_BPMCOB_0093")
        object MessageBpmcob0095 : MessageErrorCode("MESSAGE_BPMCOB_0095")
        object MessageBpmcob3000 : MessageErrorCode("MESSAGE_BPMCOB_3000")
        object MessageBpmcob3002 : MessageErrorCode("MESSAGE_BPMCOB_3002")
        object MessageBpmcob3004 : MessageErrorCode("MESSAGE_BPMCOB_3004")
        object MessageBpmcob3005 : MessageErrorCode("MESSAGE_BPMCOB_3005")
        object MessageBpmcob3006 : MessageErrorCode("MESSAGE_BPMCOB_3006")
        object MessageBpmcob3007 : MessageErrorCode("MESSAGE_BPMCOB_3007")
        object MessageBpmcob3008 : MessageErrorCode("MESSAGE_BPMCOB_3008")
        object MessageBpmcob3009 : MessageErrorCode("MESSAGE_BPMCOB_3009")
        object MessageBpmcob3010 : MessageErrorCode("MESSAGE_BPMCOB_3010")
        object MessageBpmcob3012 : MessageErrorCode("MESSAGE_BPMCOB_3012")
        object MessageBpmcob3013 : MessageErrorCode("MESSAGE_BPMCOB_3013")
        object MessageBpmcob3014 : MessageErrorCode("MESSAGE_BPMCOB_3014")
        object MessageBpmcob3015 : MessageErrorCode("MESSAGE_BPMCOB_3015")
        object MessageBpmcob3017 : MessageErrorCode("MESSAGE_BPMCOB_3017")
        object MessageBpmcob3018 : MessageErrorCode("MESSAGE_BPMCOB_3018")
        object MessageBpmcob3019 : MessageErrorCode("MESSAGE_BPMCOB_3019")
        object MessageBpmcob3020 : MessageErrorCode("MESSAGE_BPMCOB_3020")
        object MessageBpmcob3021 : MessageErrorCode("MESSAGE_BPMCOB_3021")
        object MessageBpmcob3022 : MessageErrorCode("MESSAGE_BPMCOB_3022")
        object MessageBpmcob3023 : MessageErrorCode("MESSAGE_BPMCOB_3023")
        object MessageBpmcob3024 : MessageErrorCode("MESSAGE_BPMCOB_3024")
        object MessageBpmcob3025 : MessageErrorCode("MESSAGE_BPMCOB_3025")
        object MessageBpmcob3029 : MessageErrorCode("MESSAGE_BPMCOB_3029")
        object MessageBpmcob9999 : MessageErrorCode("MESSAGE_BPMCOB_9999")

        object MessageBpmmtk0006 : MessageErrorCode("MESSAGE_BPMMTK_0006")
        object MessageBpmmtk0009 : MessageErrorCode("MESSAGE_BPMMTK_0009")
        object MessageBpmmtk0011 : MessageErrorCode("MESSAGE_BPMMTK_0011")
        /**
         * Like the 0071 group, MessageBpmmtk0015A through D share one code string and differ only
         * by type.
         */
        object MessageBpmmtk0015A : MessageErrorCode("MESSAGE_BPMMTK_0015")
        object MessageBpmmtk0015B : MessageErrorCode("MESSAGE_BPMMTK_0015")
        object MessageBpmmtk0015C : MessageErrorCode("MESSAGE_BPMMTK_0015")
        object MessageBpmmtk0015D : MessageErrorCode("MESSAGE_BPMMTK_0015")
        object MessageBpmmtk0016 : MessageErrorCode("MESSAGE_BPMMTK_0016")
        object MessageBpmmtk0017 : MessageErrorCode("MESSAGE_BPMMTK_0017")
        object MessageBpmmtk0018 : MessageErrorCode("MESSAGE_BPMMTK_0018")
        object MessageBpmmtk0023 : MessageErrorCode("MESSAGE_BPMMTK_0023")
        object MessageBpmmtk0026 : MessageErrorCode("MESSAGE_BPMMTK_0026")
        object MessageBpmmtk0028 : MessageErrorCode("MESSAGE_BPMMTK_0028")
        object MessageBpmmtk0032 : MessageErrorCode("MESSAGE_BPMMTK_0032")
        object MessageBpmmtk0033 : MessageErrorCode("MESSAGE_BPMMTK_0033")
        object MessageBpmmtk0051 : MessageErrorCode("MESSAGE_BPMMTK_0051")
        object MessageBpmmtk0055 : MessageErrorCode("MESSAGE_BPMMTK_0055")
        object MessageBpmmtk0066 : MessageErrorCode("MESSAGE_BPMMTK_0066")
        object MessageBpmmtk0067 : MessageErrorCode("MESSAGE_BPMMTK_0067")

        object MessageBpmmtk1001 : MessageErrorCode("MESSAGE_BPMMTK_1001")
        object MessageBpmmtk1002 : MessageErrorCode("MESSAGE_BPMMTK_1002")
        object MessageBpmmtk1004 : MessageErrorCode("MESSAGE_BPMMTK_1004")
        object MessageBpmmtk1006 : MessageErrorCode("MESSAGE_BPMMTK_1006")
        object MessageBpmmtk1007 : MessageErrorCode("MESSAGE_BPMMTK_1007")
        object MessageBpmmtk1008 : MessageErrorCode("MESSAGE_BPMMTK_1008")

        /**
         * There is no default here, so the caller must supply the code. Two instances with equal
         * strings are equal because `equals` and `hashCode` come from `errorCode`.
         */
        data class IdvDocumentNotAccepted(override val errorCode: String) : MessageErrorCode(errorCode)
        data class IdvDocumentImageNotClear(override val errorCode: String) : MessageErrorCode(errorCode)
        /**
         * When no code is passed, it falls back to `OnboardingIdvStatusCode.unknownError.code`,
         * which is read at construction time.
         */
        data class UnknownIdv(override val errorCode: String = OnboardingIdvStatusCode.unknownError.code) :
            MessageErrorCode(errorCode)

        /**
         * The default code comes from `OnboardingStatusCode.unknownError.code`, so `Unknown()` and
         * `UnknownIdv()` take their defaults from different sources.
         */
        data class Unknown(override val errorCode: String = OnboardingStatusCode.unknownError.code) :
            MessageErrorCode(errorCode)
    }
}
